/*
 * Loads images for the app in the manner of Glide. The loader is a lazily built singleton. The
 * with(...) methods hand out one request manager per activity or fragment, or the shared
 * application manager. Each request goes through begin on the main thread, which records it as the
 * current request of its target and settles it at once when it can: a null model, a memory cache
 * hit, or a drawable, bitmap or resource id. Other requests are fetched and decoded on the
 * executor. The result is posted back to the main thread, checked against activeRequests, cached
 * and delivered. activeRequests and managers are plain WeakHashMaps, so they are only touched on
 * the main thread; begin and the retrieve methods enforce this by reposting the work or by falling
 * back to the application manager.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's image loader (its Glide): hands out a request manager per page ({@code with(...)}) and
 * runs the requests. Images are fetched and decoded on a small thread pool: http(s) urls through a
 * disk cache, files, content and resource uris, resource ids, bytes and base64 data urls. Decoded
 * images are sampled down to the target size, fitted and transformed as the options say, and kept
 * in a memory cache. A GIF loaded as drawable plays as {@link GifDrawable}.
 */
public class ImageLoaderCore implements ComponentCallbacks2 {

    private static final String TAG = "ImageLoaderCore";
    /** Name of the disk cache directory inside the app's cache directory. */
    public static final String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";
    /**
     * Applied to each connection attempt in download, so each redirect hop gets a fresh 15 s to
     * connect and 30 s between reads.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * Volatile so the double-checked locking in get never publishes a half-built loader to another
     * thread.
     */
    private static volatile ImageLoaderCore instance;

    /**
     * The application context, so the singleton never holds on to an activity.
     */
    private final Context appContext;
    /**
     * begin reposts itself here when called off the main thread, and background results are posted
     * back here before they touch the views or the maps.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;
    /**
     * Always an LruMemoryCache after the constructor. Keys are the request cache keys built in
     * begin, and values are decoded bitmaps, drawables or GIFs.
     */
    private final LruMemoryCache memoryCache;
    /**
     * Not created here; writeFile creates it on the first download that is cached.
     */
    private final File diskCacheDir;
    private final Engine engine;
    private final BitmapPool bitmapPool;
    private final ArrayPool arrayPool;
    private final RequestManagerRetriever.RequestManagerFactory factory;
    private final ImageRequestOptions defaultRequestOptions;
    private final Registry registry = new Registry();
    private final int logLevel;
    /** Current request of each target (views and targets); read and written on the main thread. */
    private final Map<Object, Request<?>> activeRequests = new WeakHashMap<>();
    /**
     * Manager per activity or fragment host. Weak keys let an entry go with its host, and a
     * destroyed manager is replaced in managerFor.
     */
    private final Map<Object, GlideRequestManager> managers = new WeakHashMap<>();
    /**
     * Built on first use in applicationManager, which is synchronized because background callers
     * reach it too.
     */
    private GlideRequestManager applicationManager;

    /**
     * The loader with the parts {@link EngineBuilder} made: engine (executors, disk cache), memory
     * cache, bitmap and array pools, the request manager factory and the default options.
     */
    public ImageLoaderCore(Context context, Engine engine, MemoryCache memoryCache, BitmapPool bitmapPool,
            ArrayPool arrayPool, RequestManagerRetriever requestManagerRetriever,
            ConnectivityMonitorFactory connectivityMonitorFactory, int logLevel,
            ImageRequestOptions defaultRequestOptions, Map<Class<?>, TransitionOptions<?, ?>> transcoders) {
        // Falls back to the given context when it has no application context.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.engine = engine;
        // Any other MemoryCache is replaced by an LruMemoryCache of the same maximum size. Without
        // one, the limit is an eighth of the VM heap limit in bytes; for example, 256 MiB of heap
        // gives 32 MiB.
        this.memoryCache = memoryCache instanceof LruMemoryCache ? (LruMemoryCache) memoryCache
                : new LruMemoryCache(memoryCache != null ? memoryCache.getMaxSize() : Runtime.getRuntime().maxMemory() / 8);
        this.bitmapPool = bitmapPool != null ? bitmapPool : new NullBitmapPool();
        this.arrayPool = arrayPool;
        RequestManagerRetriever.RequestManagerFactory f =
                requestManagerRetriever != null ? requestManagerRetriever.getFactory() : null;
        // The factory from the retriever is preferred; RequestManagerFactoryImpl is used when
        // there is no retriever or it gives none.
        this.factory = f != null ? f : new RequestManagerFactoryImpl();
        this.defaultRequestOptions = defaultRequestOptions != null ? defaultRequestOptions : new ImageRequestOptions().lock();
        this.logLevel = logLevel;
        this.diskCacheDir = new File(appContext.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
        // The engine's source executor if it has one, else a fixed pool sized to the processor
        // count clamped to 2..4. For example, 8 cores give 4 threads and 1 core gives 2.
        this.executor = engine != null && engine.getSourceExecutor() != null ? engine.getSourceExecutor()
                : Executors.newFixedThreadPool(Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors())),
                new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        // Threads are named image-loader-1, image-loader-2 and so on, numbered
                        // from the shared counter.
                        Thread t = new Thread(r, "image-loader-" + count.incrementAndGet());
                        // One step below normal priority, so decoding competes less with the main
                        // thread.
                        t.setPriority(Thread.NORM_PRIORITY - 1);
                        return t;
                    }
                });
        // Makes the system deliver onTrimMemory and onLowMemory below to this loader's caches.
        appContext.registerComponentCallbacks(this);
    }

    /** Builds the loader as the app's generated module configures it. */
    private static ImageLoaderCore build(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The order matters. The module first configures the builder and chooses the request
        // manager factory, then the loader is built, and only then are components registered into
        // the loader's own registry field.
        GlideAppModule module = new GlideAppModule();
        EngineBuilder builder = new EngineBuilder();
        module.applyOptions(app, builder);
        builder.setRequestManagerFactory(module.getRequestManagerFactory());
        ImageLoaderCore loader = builder.build(app);
        module.registerComponents(app, loader, loader.registry);
        return loader;
    }

    // ---- the loader ------------------------------------------------------------------------------

    public static ImageLoaderCore get(Context context) {
        // Double-checked locking: only the first caller's context is used to build the loader, and
        // later contexts are ignored.
        if (instance == null) {
            synchronized (ImageLoaderCore.class) {
                if (instance == null) {
                    instance = build(context);
                }
            }
        }
        return instance;
    }

    public static ImageLoaderCore getInstance(Context context) {
        return get(context);
    }

    /** The loader, as the object whose caches can be cleared. */
    public static ImageLoaderCore getCacheManager(Context context) {
        return get(context);
    }

    /** Directory of the disk cache of downloaded images. */
    public static File getCacheDir(Context context) {
        // The directory may not exist yet if nothing has been downloaded.
        return get(context).diskCacheDir;
    }

    public ImageRequestOptions getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    public ArrayPool getArrayPool() {
        return arrayPool;
    }

    public Engine getEngine() {
        return engine;
    }

    public Registry getRegistry() {
        return registry;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /** Drops the decoded images kept in memory. Main thread. */
    public void clearMemory() {
        // Clears the decoded images first, then the reusable bitmaps and arrays.
        memoryCache.clearMemory();
        bitmapPool.clearMemory();
        if (arrayPool != null) {
            arrayPool.clearMemory();
        }
    }

    /** Deletes the downloaded images. */
    public void clearDiskCache() {
        // listFiles gives null when the directory doesn't exist yet, in which case nothing is
        // deleted. Only direct children are deleted, which covers the md5-named images and any
        // leftover .tmp files.
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Each cache and pool decides for itself how much to drop for the given trim level.
        memoryCache.trimMemory(level);
        bitmapPool.trimMemory(level);
        if (arrayPool != null) {
            arrayPool.trimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        // Low memory drops everything held in memory; the disk cache is kept.
        clearMemory();
    }

    // ---- request managers ------------------------------------------------------------------------

    public static GlideRequestManager with(Context context) {
        return retrieveContext(context);
    }

    public static GlideRequestManager with(Activity activity) {
        return retrieveActivity(activity);
    }

    public static GlideRequestManager with(FragmentActivity activity) {
        return retrieveFragmentActivity(activity);
    }

    public static GlideRequestManager with(Fragment fragment) {
        return retrieveFragment(fragment);
    }

    public static GlideRequestManager with(View view) {
        return retrieveView(view);
    }

    public static GlideRequestManager withContext(Context context) {
        return retrieveContext(context);
    }

    public static GlideRequestManager withActivity(Activity activity) {
        return retrieveActivity(activity);
    }

    /** Manager of the page of the context: its activity, or the application. */
    public static GlideRequestManager retrieveContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        // A page manager is used only on the main thread and only for a non-Application context,
        // which keeps the managers map on one thread. Any other call gets the application manager,
        // whose requests are not tied to a page.
        if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
            // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, to find
            // the activity.
            Activity activity = findActivity(context);
            if (activity != null) {
                return retrieveActivity(activity);
            }
        }
        return get(context).applicationManager();
    }

    public static GlideRequestManager retrieveActivity(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Activity");
        }
        ImageLoaderCore loader = get(activity);
        // Off the main thread there is no page lifecycle to attach to, so the application manager
        // serves the request.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return loader.applicationManager();
        }
        // A live manager is reused, so all loads of one activity share one manager and lifecycle.
        GlideRequestManager existing = loader.managers.get(activity);
        if (existing != null && !existing.isDestroyed()) {
            return existing;
        }
        // A new ActivityLifecycle registers activity callbacks on the application as soon as it is
        // constructed.
        return loader.managerFor(activity, new ActivityLifecycle(activity));
    }

    public static GlideRequestManager retrieveFragmentActivity(FragmentActivity activity) {
        return retrieveActivity(activity);
    }

    public static GlideRequestManager retrieveFragment(Fragment fragment) {
        // Without an activity there is no context to build the loader from, so an unattached or
        // detached fragment is rejected.
        if (fragment == null || fragment.getActivity() == null) {
            throw new IllegalArgumentException(
                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
        }
        ImageLoaderCore loader = get(fragment.getActivity());
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return loader.applicationManager();
        }
        // Fragments get managers of their own, keyed by the fragment and separate from their
        // activity's manager.
        GlideRequestManager existing = loader.managers.get(fragment);
        if (existing != null && !existing.isDestroyed()) {
            return existing;
        }
        return loader.managerFor(fragment, new FragmentLifecycle(fragment));
    }

    /** Manager of the page the view is in. */
    public static GlideRequestManager retrieveView(View view) {
        // A view always goes through its context, so views in an activity share that activity's
        // manager.
        if (view == null || view.getContext() == null) {
            throw new IllegalArgumentException("Unable to obtain a request manager for a view without a Context");
        }
        return retrieveContext(view.getContext());
    }

    private synchronized GlideRequestManager applicationManager() {
        if (applicationManager == null) {
            applicationManager = factory.build(this, new ApplicationLifecycle(), new EmptyTreeNode());
        }
        return applicationManager;
    }

    private GlideRequestManager managerFor(Object host, Lifecycle lifecycle) {
        // Builds a new manager when there is none or the old one was destroyed, and stores it
        // under the host.
        GlideRequestManager manager = managers.get(host);
        if (manager == null || manager.isDestroyed()) {
            manager = factory.build(this, lifecycle, new EmptyTreeNode());
            managers.put(host, manager);
        }
        return manager;
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        // Activity is itself a ContextWrapper, so the check inside the loop finds it. The walk
        // ends with null once a base context is no wrapper at all.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    // ---- running requests ------------------------------------------------------------------------

    /** Cancels the current request of a view or target. Main thread. */
    void cancel(Object target) {
        // Marking the old request cancelled makes both its pending background run and its posted
        // result drop it.
        Request<?> old = activeRequests.remove(keyOf(target));
        if (old != null) {
            old.cancelled = true;
        }
        // Only image views are cleared; other targets keep whatever they show.
        if (target instanceof ImageView) {
            ((ImageView) target).setImageDrawable(null);
        }
    }

    private static Object keyOf(Object target) {
        // A view target is keyed by its view, so a second into(view) with a fresh ViewTarget still
        // replaces and cancels the first request for that view.
        return target instanceof ViewTarget ? ((ViewTarget<?>) target).view : target;
    }

    <T> void begin(final Request<T> request) {
        // The maps and targets may only be touched on the main thread, so a call from another
        // thread reposts itself there and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    begin(request);
                }
            });
            return;
        }
        Object key = keyOf(request.target);
        // At most one current request per key; the one it replaces is flagged cancelled.
        Request<?> old = activeRequests.put(key, request);
        if (old != null) {
            old.cancelled = true;
        }
        ImageRequestOptions o = request.options;

        // A null model, including one built without load(), fails at once. It shows fallbackId if
        // set, else the error drawable, which itself falls back to the placeholder.
        if (request.model == null) {
            int fallback = o.fallbackId != 0 ? o.fallbackId : 0;
            Drawable d = fallback != 0 ? drawable(fallback) : errorDrawable(o);
            finishFailed(request, new GlideException("Received null model"), d);
            return;
        }

        // Size of the target.
        int[] size = targetSize(request);
        // Stored on the request so decodeSampled and transform later work against the same size as
        // the cache key.
        request.width = size[0];
        request.height = size[1];
        // For example, a view of 300x200 loading a.jpg as a Drawable gets the key
        // "a.jpg|android.graphics.drawable.Drawable|300x200|" plus the options part. The same url
        // at another size or with other options is cached separately.
        request.cacheKey = request.model + "|" + request.transcodeClass.getName() + "|" + size[0] + "x"
                + size[1] + "|" + o.cacheKeyPart();

        if (!o.skipMemoryCache) {
            // A hit is delivered synchronously, before any placeholder is shown.
            Object cached = memoryCache.get(request.cacheKey);
            if (cached != null) {
                deliver(request, cached, DataSource.MEMORY_CACHE);
                return;
            }
        }

        // The placeholder is shown only when the image isn't already in memory.
        request.target.onLoadStarted(placeholderDrawable(o));

        // Ready-made models need no background work.
        if (request.model instanceof Drawable || request.model instanceof Bitmap
                || request.model instanceof Integer) {
            Object result;
            try {
                result = resourceFromLocalModel(request);
            } catch (RuntimeException e) {
                finishFailed(request, new GlideException("Failed to load resource", e), errorDrawable(o));
                return;
            }
            if (result == null) {
                finishFailed(request, new GlideException("Failed to load resource " + request.model),
                        errorDrawable(o));
            } else {
                deliver(request, result, DataSource.LOCAL);
            }
            return;
        }

        // Every other model, such as urls, files, uris and bytes, is fetched and decoded on the
        // executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A request replaced or cancelled while it waited in the queue does no work.
                if (request.cancelled) {
                    return;
                }
                Object result = null;
                GlideException error = null;
                // A one-element array serves as an out parameter, so fetchAndDecode can report
                // whether the bytes came from the disk cache or the network. It stays LOCAL for
                // files, bytes and uris.
                DataSource[] source = new DataSource[]{DataSource.LOCAL};
                try {
                    result = fetchAndDecode(request, source);
                    if (result == null) {
                        error = new GlideException("Failed to decode " + request.model);
                    }
                } catch (IOException | RuntimeException | OutOfMemoryError e) {
                    error = new GlideException("Failed to load " + request.model, e);
                }
                final Object finalResult = result;
                final GlideException finalError = error;
                final DataSource dataSource = source[0];
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Back on the main thread the result is dropped, and not cached either, if
                        // the request was cancelled, replaced by a newer request for the same
                        // target, or its manager was destroyed.
                        if (request.cancelled || activeRequests.get(keyOf(request.target)) != request
                                || request.manager.isDestroyed()) {
                            return;
                        }
                        if (finalResult != null) {
                            // File results are paths, not decoded images, so they stay out of the
                            // memory cache.
                            if (!request.options.skipMemoryCache && !(finalResult instanceof File)) {
                                memoryCache.put(request.cacheKey, finalResult);
                            }
                            deliver(request, finalResult, dataSource);
                        } else {
                            if (finalError != null && Log.isLoggable(TAG, Log.DEBUG)) {
                                Log.d(TAG, "load failed", finalError);
                            }
                            finishFailed(request, finalError, errorDrawable(request.options));
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Request<T> request, Object resource, DataSource dataSource) {
        // The target is released before any callback runs, so a callback may start a new request
        // for the same target.
        activeRequests.remove(keyOf(request.target));
        T value;
        try {
            value = (T) convert(resource, request.transcodeClass);
        } catch (ClassCastException e) {
            finishFailed(request, new GlideException("Unexpected resource type", e), errorDrawable(request.options));
            return;
        }
        // convert gives null when the resource can't become the requested type, for example a GIF
        // requested as File.
        if (value == null) {
            finishFailed(request, new GlideException("Cannot deliver " + resource.getClass().getName()
                    + " as " + request.transcodeClass.getName()), errorDrawable(request.options));
            return;
        }
        // A listener that returns true takes over delivery, and the target is left untouched.
        if (request.listener != null
                && request.listener.onResourceReady(value, request.model, request.target, dataSource, true)) {
            return;
        }
        request.target.onResourceReady(value, TransitionDefaults.<T>noTransition());
        // Started after it is set, so the GIF begins playing in the view it was delivered to.
        if (value instanceof GifDrawable) {
            ((GifDrawable) value).start();
        }
    }

    private <T> void finishFailed(Request<T> request, GlideException e, Drawable errorDrawable) {
        activeRequests.remove(keyOf(request.target));
        // As with delivery, a listener returning true consumes the failure and the target doesn't
        // show the error drawable.
        if (request.listener != null
                && request.listener.onLoadFailed(e, request.model, request.target, true)) {
            return;
        }
        request.target.onLoadFailed(errorDrawable);
    }

    /**
     * Turns the cached or decoded resource into the requested class, or gives null when it can't.
     */
    private Object convert(Object resource, Class<?> transcodeClass) {
        if (transcodeClass == File.class) {
            return resource instanceof File ? resource : null;
        }
        if (transcodeClass == Bitmap.class) {
            if (resource instanceof Bitmap) {
                return resource;
            }
            if (resource instanceof BitmapDrawable) {
                return ((BitmapDrawable) resource).getBitmap();
            }
            // Other drawables, such as shapes and vectors, are drawn into a new bitmap.
            if (resource instanceof Drawable) {
                return drawableToBitmap((Drawable) resource);
            }
            return null;
        }
        // Drawable or any other requested type.
        if (resource instanceof Bitmap) {
            // Every other requested class receives a bitmap wrapped as a BitmapDrawable.
            return new BitmapDrawable(appContext.getResources(), (Bitmap) resource);
        }
        if (resource instanceof Drawable) {
            // GIF drawables are handed out as they are.
            Drawable.ConstantState state = ((Drawable) resource).getConstantState();
            // Each target gets its own drawable instance, so bounds and state are not shared.
            return state != null && !(resource instanceof GifDrawable) ? state.newDrawable().mutate() : resource;
        }
        return resource;
    }

    private static Bitmap drawableToBitmap(Drawable d) {
        // Drawables with no intrinsic size, such as colors, are drawn at 1x1.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 1;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 1;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas c = new android.graphics.Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }

    private int[] targetSize(Request<?> request) {
        ImageRequestOptions o = request.options;
        int w;
        int h;
        // The size comes from the first of these that applies: an override with both sides
        // positive, the ImageTarget's own size, the view's size, or SIZE_ORIGINAL.
        if (o.overrideWidth > 0 && o.overrideHeight > 0) {
            w = o.overrideWidth;
            h = o.overrideHeight;
        } else if (request.target instanceof ImageTarget) {
            w = ((ImageTarget<?>) request.target).getWidth();
            h = ((ImageTarget<?>) request.target).getHeight();
        } else if (request.view != null) {
            w = viewDimension(request.view, true);
            h = viewDimension(request.view, false);
        } else {
            w = Target.SIZE_ORIGINAL;
            h = Target.SIZE_ORIGINAL;
        }
        float m = o.sizeMultiplier;
        if (request.thumbSizeMultiplier > 0f) {
            m = Math.min(m, 1f);
        }
        // Scaling happens only for a positive size and a multiplier between 0 and 1. For example,
        // 400x300 with a multiplier of 0.5 becomes 200x150, and no side drops below 1.
        if (w > 0 && h > 0 && m > 0f && m < 1f) {
            w = Math.max(1, Math.round(w * m));
            h = Math.max(1, Math.round(h * m));
        }
        return new int[]{w, h};
    }

    /** Laid out size, else the fixed layout size, else the screen size. */
    private int viewDimension(View view, boolean width) {
        // The content size excludes padding. For example, a width of 500 with 16 px padding on
        // each side gives 468.
        int size = width ? view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()
                : view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (size > 0) {
            return size;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed size in pixels is used here.
        // Unlike the laid-out size, it is not reduced by padding.
        if (lp != null) {
            int param = width ? lp.width : lp.height;
            if (param > 0) {
                return param;
            }
        }
        // With no size known yet, the screen size bounds the request.
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    private Drawable placeholderDrawable(ImageRequestOptions o) {
        // A drawable set in the options wins over a resource id.
        if (o.placeholderDrawable != null) {
            return o.placeholderDrawable;
        }
        return o.placeholderId != 0 ? drawable(o.placeholderId) : null;
    }

    private Drawable errorDrawable(ImageRequestOptions o) {
        if (o.errorDrawable != null) {
            return o.errorDrawable;
        }
        if (o.errorId != 0) {
            return drawable(o.errorId);
        }
        // Without an error image of its own, a failure shows the placeholder.
        return placeholderDrawable(o);
    }

    private Drawable drawable(int resId) {
        // A missing or unloadable resource gives null, so the view is cleared instead of the app
        // crashing.
        try {
            return ContextCompat.getDrawable(appContext, resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Models that are already in memory: drawables, bitmaps and resource ids. Main thread. */
    private Object resourceFromLocalModel(Request<?> request) {
        Object model = request.model;
        if (model instanceof Integer) {
            Drawable d = drawable((Integer) model);
            if (d == null) {
                return null;
            }
            // Only bitmap-backed resources can be scaled or transformed. Vectors, shapes and
            // animated drawables are shown as they are.
            if (d instanceof BitmapDrawable && needsBitmapWork(request.options)) {
                return transform(((BitmapDrawable) d).getBitmap(), request);
            }
            return d;
        }
        if (model instanceof Bitmap) {
            return needsBitmapWork(request.options) ? transform((Bitmap) model, request) : model;
        }
        Drawable d = (Drawable) model;
        if (d instanceof BitmapDrawable && needsBitmapWork(request.options)) {
            return transform(((BitmapDrawable) d).getBitmap(), request);
        }
        return d;
    }

    private static boolean needsBitmapWork(ImageRequestOptions o) {
        // Bitmap work is needed when a scale mode or any transformation is set, unless
        // dontTransform turns all of it off.
        return !o.dontTransform && (o.scale != ImageRequestOptions.Scale.NONE || !o.transformations.isEmpty());
    }

    /** Background thread: loads the model's bytes and decodes them. */
    private Object fetchAndDecode(Request<?> request, DataSource[] source) throws IOException {
        Object model = request.model;
        File file = null;
        byte[] data = null;
        if (model instanceof File) {
            file = (File) model;
        } else if (model instanceof byte[]) {
            data = (byte[]) model;
        } else {
            // A Uri and any other model are handled by their string form.
            String s = model instanceof Uri ? model.toString() : String.valueOf(model);
            if (s.isEmpty()) {
                return null;
            }
            if (s.startsWith("http://") || s.startsWith("https://")) {
                // With a disk cache strategy that caches data, the download goes through a file
                // under diskCacheDir. Otherwise, or if no file results, the bytes are fetched
                // straight into memory.
                boolean cacheData = request.options.diskCacheStrategy.isDataCacheable();
                file = cacheData ? downloadToCache(s, source) : null;
                if (file == null) {
                    source[0] = DataSource.REMOTE;
                    data = download(s);
                }
            } else if (s.startsWith("data:")) {
                // For example, in "data:image/png;base64,<payload>" everything after the first
                // comma is decoded as base64 and the header is ignored. A bad payload throws
                // IllegalArgumentException, which begin turns into a failure.
                int comma = s.indexOf(',');
                if (comma < 0) {
                    return null;
                }
                data = Base64.decode(s.substring(comma + 1), Base64.DEFAULT);
            } else if (s.startsWith("file://")) {
                file = new File(Uri.parse(s).getPath());
            } else if (s.startsWith(ContentResolver.SCHEME_CONTENT + ":")
                    || s.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE + ":")) {
                InputStream in = appContext.getContentResolver().openInputStream(Uri.parse(s));
                if (in == null) {
                    return null;
                }
                try {
                    data = readAll(in);
                } finally {
                    in.close();
                }
            } else {
                // Any other string is taken as a plain file path, and a path that doesn't exist
                // gives a null result.
                file = new File(s);
            }
        }
        if (request.transcodeClass == File.class) {
            // Bytes from the network, a data url or a uri are written to a cache file named by the
            // md5 of the model, so the caller gets a real file.
            if (file == null && data != null) {
                file = new File(diskCacheDir, md5(String.valueOf(model)));
                writeFile(file, data);
            }
            return file != null && file.exists() ? file : null;
        }
        if (data == null) {
            if (file == null || !file.exists()) {
                return null;
            }
            // readAll closes this stream itself.
            data = readAll(new FileInputStream(file));
        }
        // Checked again before decoding, which is the costly step.
        if (request.cancelled) {
            return null;
        }
        // A GIF is tried first only when a drawable is wanted and no bitmap work is asked. A null
        // decode falls through to a still bitmap.
        if (request.transcodeClass != Bitmap.class && !needsBitmapWork(request.options)) {
            GifDrawable gif = GifDrawable.decode(data);
            if (gif != null) {
                return gif;
            }
        }
        Bitmap bitmap = decodeSampled(data, request.width, request.height, request.options);
        if (bitmap == null) {
            return null;
        }
        return transform(bitmap, request);
    }

    private Bitmap decodeSampled(byte[] data, int reqWidth, int reqHeight, ImageRequestOptions o) {
        // The first pass reads only the image size; no pixels are allocated.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // A non-positive size means the bytes are not a decodable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // For example, with a 4000x3000 image and a scale factor of 0.25 from the strategy,
            // 1/0.25 = 4 and the sample is 4. A factor of 0.3 gives about 3.33, so the sample is
            // 2.
            float factor = o.downsampleStrategy.getScaleFactor(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight);
            if (factor > 0f && factor < 1f) {
                // Largest power of two that keeps the image at least the wanted size.
                while (sample * 2 <= 1f / factor) {
                    sample *= 2;
                }
            }
        } else {
            // No target size: keep within the screen to bound memory.
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
            // For example, a 1080x1920 screen gives a max of 3840. An 8000x6000 image then gets
            // sample 2, because 8000/2 = 4000 ≥ 3840 while 8000/4 = 2000 is below it, and decodes
            // at 4000x3000.
            int max = Math.max(dm.widthPixels, dm.heightPixels) * 2;
            while (bounds.outWidth / (sample * 2) >= max || bounds.outHeight / (sample * 2) >= max) {
                sample *= 2;
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize is applied to the real decode, so only the sampled pixels are allocated.
        opts.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    /** Fits the bitmap to the target size as the options say, then applies the transformations. */
    private Bitmap transform(Bitmap bitmap, Request<?> request) {
        ImageRequestOptions o = request.options;
        if (o.dontTransform) {
            return bitmap;
        }
        // A non-positive target side falls back to the bitmap's own side, so SIZE_ORIGINAL keeps
        // the decoded size.
        int w = request.width > 0 ? request.width : bitmap.getWidth();
        int h = request.height > 0 ? request.height : bitmap.getHeight();
        Bitmap result = bitmap;
        switch (o.scale) {
            case CENTER_CROP:
                result = BitmapCenterCrop.centerCrop(bitmapPool, result, w, h);
                break;
            case FIT_CENTER:
                result = BitmapCenterCrop.fitCenter(result, w, h, true);
                break;
            case CENTER_INSIDE:
                result = BitmapCenterCrop.fitCenter(result, w, h, false);
                break;
            case CIRCLE_CROP:
                result = BitmapCenterCrop.circleCrop(result, w, h);
                break;
            default:
                break;
        }
        // Only BaseBitmapTransform transformations are applied, in the order given, each to the
        // result of the one before. Others in the list are skipped.
        for (Transformation<?> t : o.transformations) {
            if (t instanceof BaseBitmapTransform) {
                result = ((BaseBitmapTransform) t).apply(bitmapPool, result, w, h);
            }
        }
        return result;
    }

    private File downloadToCache(String url, DataSource[] source) throws IOException {
        // The file name is the md5 of the url, so the same url always maps to the same file.
        File file = new File(diskCacheDir, md5(url));
        // An empty file is treated as missing and downloaded again.
        if (file.exists() && file.length() > 0) {
            source[0] = DataSource.DATA_DISK_CACHE;
            return file;
        }
        byte[] data = download(url);
        source[0] = DataSource.REMOTE;
        writeFile(file, data);
        return file;
    }

    private static byte[] download(String url) throws IOException {
        String current = url;
        // Up to five connections. Same-protocol redirects are followed by HttpURLConnection
        // itself. A 3xx that still reaches this code, such as a switch from http to https, is
        // followed here.
        for (int redirects = 0; redirects < 5; redirects++) {
            HttpURLConnection conn = (HttpURLConnection) new URL(current).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setInstanceFollowRedirects(true);
            try {
                int code = conn.getResponseCode();
                if (code / 100 == 3) {
                    String location = conn.getHeaderField("Location");
                    if (location == null) {
                        throw new IOException("Redirect without location: " + current);
                    }
                    // Resolved against the current url, so a relative Location such as /img/b.jpg
                    // keeps the current host.
                    current = new URL(new URL(current), location).toString();
                    continue;
                }
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + current);
                }
                InputStream in = conn.getInputStream();
                try {
                    return readAll(in);
                } finally {
                    in.close();
                }
            } finally {
                // The connection is released whether the attempt returns, throws or redirects.
                conn.disconnect();
            }
        }
        // Reached only after five redirects in a row.
        throw new IOException("Too many redirects: " + url);
    }

    private void writeFile(File file, byte[] data) throws IOException {
        File dir = file.getParentFile();
        // exists is checked again because another thread may have created the directory between
        // the two calls.
        if (dir != null && !dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("Cannot create " + dir);
        }
        // Writing to a temporary file and renaming keeps readers from seeing a half-written image.
        // The thread id keeps two threads writing the same key from sharing one temporary file.
        File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        // On a failed rename the temporary file is removed and the caller's load fails.
        if (!tmp.renameTo(file)) {
            //noinspection ResultOfMethodCallIgnored
            tmp.delete();
            throw new IOException("Cannot write " + file);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 16 KiB chunks until end of stream, and closes the stream in every case.
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The result is 32 lowercase hex characters, which is safe as a file name.
            byte[] digest = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff makes negative bytes format as two hex digits instead of eight.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the hex hash code of the string serves as the name.
            return Integer.toHexString(s.hashCode());
        }
    }

    // ---- request and targets ---------------------------------------------------------------------

    /** One started request. */
    static final class Request<T> {
        final GlideRequestManager manager;
        final Object model;
        final ImageRequestOptions options;
        final Class<T> transcodeClass;
        final RequestListener<T> listener;
        final Target<T> target;
        final ImageView view;
        /**
         * Used by targetSize when the size multiplier is applied.
         */
        final float thumbSizeMultiplier;
        /**
         * Set on the main thread in begin before the request goes to the executor, so the
         * background run sees them.
         */
        int width;
        int height;
        /**
         * Stays null for requests that fail before the size is known, such as those with a null
         * model.
         */
        String cacheKey;
        /**
         * Volatile because the main thread sets it while the background run and its posted result
         * read it.
         */
        volatile boolean cancelled;

        Request(GlideRequestManager manager, Object model, boolean modelSet, ImageRequestOptions options,
                Class<T> transcodeClass, RequestListener<T> listener, Target<T> target, ImageView view,
                float thumbSizeMultiplier) {
            this.manager = manager;
            // A request whose model was never set carries a null model, so begin fails it with the
            // fallback image.
            this.model = modelSet ? model : null;
            this.options = options;
            this.transcodeClass = transcodeClass;
            this.listener = listener;
            this.target = target;
            this.view = view;
            this.thumbSizeMultiplier = thumbSizeMultiplier;
        }
    }

    /** Target of {@code into(ImageView)}: shows placeholder, image and error image in the view. */
    static final class ViewTarget<Z> implements Target<Z> {
        final ImageView view;

        ViewTarget(ImageView view) {
            this.view = view;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(Z resource, Transition<? super Z> transition) {
            // Bitmaps go in through setImageBitmap, and any other drawable as it is.
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else if (resource instanceof Drawable) {
                view.setImageDrawable((Drawable) resource);
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }
    }

    // ---- lifecycles ------------------------------------------------------------------------------

    private static final class EmptyTreeNode implements RequestManagerTreeNode {
        @Override
        public Set<GlideRequestManager> getDescendants() {
            // No request manager has child managers.
            return Collections.emptySet();
        }
    }

    /** The application's lifecycle: started for good. */
    private static final class ApplicationLifecycle implements Lifecycle {
        @Override
        public void addListener(LifecycleListener listener) {
            // The application never stops, so each listener is started at once and never stopped
            // or destroyed.
            listener.onStart();
        }

        @Override
        public void removeListener(LifecycleListener listener) {
        }
    }

    /** Lifecycle of an activity, from the application's activity callbacks. */
    private static final class ActivityLifecycle implements Lifecycle, Application.ActivityLifecycleCallbacks {
        /**
         * A weak reference, so the lifecycle doesn't keep a finished activity alive.
         */
        private final java.lang.ref.WeakReference<Activity> activity;
        private final Set<LifecycleListener> listeners = new CopyOnWriteArraySet<>();

        ActivityLifecycle(Activity activity) {
            this.activity = new java.lang.ref.WeakReference<>(activity);
            // Registered on the application for all activities; each callback below reacts only to
            // its own activity.
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void addListener(LifecycleListener listener) {
            listeners.add(listener);
            Activity a = activity.get();
            // A listener added to a finishing or collected activity is destroyed at once instead
            // of starting.
            if (a == null || a.isFinishing()) {
                listener.onDestroy();
            } else {
                listener.onStart();
            }
        }

        @Override
        public void removeListener(LifecycleListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
            // Compared by identity, so other activities' callbacks are ignored.
            if (a == activity.get()) {
                for (LifecycleListener l : listeners) {
                    l.onStart();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
            if (a == activity.get()) {
                for (LifecycleListener l : listeners) {
                    l.onStop();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity.get()) {
                // Unregistered before notifying, so the application no longer calls a lifecycle
                // whose activity is gone.
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                for (LifecycleListener l : listeners) {
                    l.onDestroy();
                }
                // Cleared after onDestroy, so no listener of a destroyed page is notified again.
                listeners.clear();
            }
        }
    }

    /** Lifecycle of a support fragment, from its fragment manager's callbacks. */
    private static final class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks
            implements Lifecycle {
        private final java.lang.ref.WeakReference<Fragment> fragment;
        private final Set<LifecycleListener> listeners = new CopyOnWriteArraySet<>();
        private final FragmentManager fragmentManager;

        FragmentLifecycle(Fragment fragment) {
            this.fragment = new java.lang.ref.WeakReference<>(fragment);
            // A fragment with no fragment manager gets no callbacks, so its listeners are never
            // destroyed through this lifecycle.
            this.fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                // Not recursive: only callbacks of fragments in this manager arrive, not those of
                // their child fragments.
                fragmentManager.registerFragmentLifecycleCallbacks(this, false);
            }
        }

        @Override
        public void addListener(LifecycleListener listener) {
            listeners.add(listener);
            // Started at once; fragment stops and starts are not followed, only destruction.
            listener.onStart();
        }

        @Override
        public void removeListener(LifecycleListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            // Only the fragment this lifecycle was made for ends it, compared by identity.
            if (f == fragment.get()) {
                fm.unregisterFragmentLifecycleCallbacks(this);
                for (LifecycleListener l : listeners) {
                    l.onDestroy();
                }
                listeners.clear();
            }
        }
    }
}
