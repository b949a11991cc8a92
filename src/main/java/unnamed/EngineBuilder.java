/*
 * Assembles an image loader from pools, caches, executors and an Engine, filling in each missing
 * component inside build. Defaults are created in dependency order. The executors, memory size
 * calculator and connectivity factory come first. Then come the bitmap pool, array pool and memory
 * cache sized from that calculator, then the disk cache factory, and last the Engine that uses
 * them. build writes each default back into its field, so a later build on the same builder reuses
 * those instances.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Map;

/**
 * Builds an ImageLoaderCore. Components set beforehand are kept, and each one still null gets a
 * default in build.
 */
public final class EngineBuilder {

    /** 请求管理器工厂 */
    @Nullable
    private RequestManagerRetriever.RequestManagerFactory requestManagerFactory;

    private BitmapPool bitmapPool;
    private MemoryCache memoryCache;
    private GlideExecutor sourceExecutor;
    private GlideExecutor diskExecutor;
    private DiskCache.Factory diskCacheFactory;
    private MemorySizeCalculator memorySizeCalculator;
    private ConnectivityMonitorFactory connectivityMonitorFactory;

    /**
     * Passed unchanged to ImageLoaderCore.
     */
    private int logLevel = 4;

    private ImageRequestOptions requestOptionsFactory = new ImageRequestOptions();

    /**
     * The field itself is passed to ImageLoaderCore in build.
     */
    private final Map<Class<?>, TransitionOptions<?, ?>> transcoderFactories = new ArrayMap<>();

    private ArrayPool arrayPool;
    private Engine engine;

    /**
     * Package-private and chainable; a null factory is allowed and goes straight to the
     * RequestManagerRetriever created in build.
     */
    EngineBuilder setRequestManagerFactory(@Nullable RequestManagerRetriever.RequestManagerFactory factory) {
        requestManagerFactory = factory;
        return this;

    }

    public ImageLoaderCore build(Context context) {
        // 线程池
        if (sourceExecutor == null) {
            sourceExecutor = GlideExecutor.newSourceExecutor();
        }

        if (diskExecutor == null) {
            diskExecutor = GlideExecutor.newDiskCacheExecutor();
        }

        // The calculator must exist before the pool and cache steps below, which all read their
        // sizes from it.
        if (memorySizeCalculator == null) {
            memorySizeCalculator = new MemorySizeCalculator.Builder(context).build();
        }

        if (connectivityMonitorFactory == null) {
            connectivityMonitorFactory = new DefaultConnectivityMonitorFactory();
        }

        // 缓存

        if (bitmapPool == null) {
            int size = memorySizeCalculator.getBitmapPoolSize();
            // A non-positive size selects NullBitmapPool; for example, getBitmapPoolSize returning
            // 0 gives no LRU pool at all.
            if (size > 0) {
                bitmapPool = new LruBitmapPool(size);
            } else {
                bitmapPool = new NullBitmapPool();
            }
        }

        if (arrayPool == null) {
            arrayPool = new LruArrayPool(memorySizeCalculator.getArrayPoolSizeInBytes());
        }

        if (memoryCache == null) {
            memoryCache = new LruMemoryCache(memorySizeCalculator.getMemoryCacheSize());
        }

        if (diskCacheFactory == null) {
            diskCacheFactory = new InternalDiskCacheFactory(context);
        }

        if (engine == null) {
            // Only a missing engine is built, from the memory cache, disk cache factory and both
            // executors settled above plus a new unlimited source executor.
            engine = new Engine(
                    memoryCache,
                    diskCacheFactory,
                    diskExecutor,
                    sourceExecutor,
                    GlideExecutor.newUnlimitedSourceExecutor());
        }

        // A new RequestManagerRetriever is made on each build, even when every other component was
        // reused.
        RequestManagerRetriever requestManagerRetriever =
                new RequestManagerRetriever(requestManagerFactory);

        // The request options are locked before being handed over.
        return new ImageLoaderCore(context,
                engine,
                memoryCache,
                bitmapPool,
                arrayPool,
                requestManagerRetriever,
                connectivityMonitorFactory,
                logLevel,
                requestOptionsFactory.lock(),
                transcoderFactories);
    }
}
