/*
 * Holds the image loader's memory cache and executors, plus a disk cache that is built from its
 * factory only when first needed. getDiskCache is synchronized, so concurrent first calls build
 * the cache once. clearDiskCache goes through getDiskCache, so it may build the cache just to
 * clear it.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

/** The loader's workers and caches: memory cache, disk cache and the executors loads run on. */
public final class Engine {

    private final MemoryCache memoryCache;
    private final DiskCache.Factory diskCacheFactory;
    private final GlideExecutor diskCacheExecutor;
    private final GlideExecutor sourceExecutor;
    private final GlideExecutor sourceUnlimitedExecutor;
    /**
     * Null until getDiskCache first builds it, and stays null when no factory was given.
     */
    private DiskCache diskCache;

    public Engine(MemoryCache memoryCache, DiskCache.Factory diskCacheFactory, GlideExecutor diskCacheExecutor,
            GlideExecutor sourceExecutor, GlideExecutor sourceUnlimitedExecutor) {
        this.memoryCache = memoryCache;
        this.diskCacheFactory = diskCacheFactory;
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    /** The disk cache, built on first use. */
    public synchronized DiskCache getDiskCache() {
        // With a null factory this returns null on every call, and clearDiskCache then does
        // nothing.
        if (diskCache == null && diskCacheFactory != null) {
            diskCache = diskCacheFactory.build();
        }
        return diskCache;
    }

    public GlideExecutor getDiskCacheExecutor() {
        return diskCacheExecutor;
    }

    public GlideExecutor getSourceExecutor() {
        return sourceExecutor;
    }

    public GlideExecutor getSourceUnlimitedExecutor() {
        return sourceUnlimitedExecutor;
    }

    /** Empties the disk cache. */
    public void clearDiskCache() {
        DiskCache cache = getDiskCache();
        if (cache != null) {
            cache.clear();
        }
    }
}
