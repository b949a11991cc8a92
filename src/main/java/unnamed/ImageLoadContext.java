/*
 * Holds the shared collaborators of an image-loading pipeline as one Context. It keeps the
 * registry, target factory, engine, log level and a per-class map of transition options, set once
 * in the constructor and never changed. Callers use getTranscoder to pick transition options for a
 * result class, and buildTarget to wrap an ImageView for that class. It also holds a Handler bound
 * to the main looper for work that must run on the UI thread.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.widget.ImageView;

import com.bumptech.glide.Registry;
import com.bumptech.glide.request.target.Target;

import java.util.Map;

@TargetApi(14)
public class ImageLoadContext extends ContextWrapper {

    /**
     * Returned by getTranscoder whenever no exact or supertype key matches, so that method never
     * returns null.
     */
    @VisibleForTesting
    static final TransitionOptions<?, ?> defaultTranscoder =
            new DefaultTransitionOptions<>();
    private final Registry registry;
    private final TargetFactory targetFactory;
    private final ImageRequestOptions bitmapPool;
    private final Map<Class<?>, TransitionOptions<?, ?>> transcoderClasses;
    private final Engine engine;
    private final int logLevel;
    private final Handler mainHandler;

    public ImageLoadContext(
            Context base,
            Registry registry,
            TargetFactory targetFactory,
            ImageRequestOptions bitmapPool,
            Map<Class<?>, TransitionOptions<?, ?>> transcoderClasses,
            Engine engine,
            int logLevel) {
        // Wraps the application context rather than the one passed in, so every instance shares
        // one context whatever Activity or Service created it.
        super(base.getApplicationContext());
        this.registry = registry;
        this.targetFactory = targetFactory;
        this.bitmapPool = bitmapPool;
        this.transcoderClasses = transcoderClasses;
        this.engine = engine;
        this.logLevel = logLevel;
        // Bound to the main looper, so anything posted here runs on the UI thread no matter which
        // thread built this object.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public ImageRequestOptions getBitmapPool() {
        return bitmapPool;
    }

    // Falls back to the last registered entry whose key is a supertype, then to the default.
    @SuppressWarnings("unchecked")
    @NonNull
    public <T> TransitionOptions<?, T> getTranscoder(Class<T> transcodeClass) {
        // An exact key match wins. Otherwise the loop visits every entry and keeps the last match
        // in the map's iteration order. For example, with BitmapDrawable requested and only
        // Drawable.class registered, Drawable.isAssignableFrom(BitmapDrawable) is true, so
        // Drawable's options are used. When several supertypes match, the map's order decides
        // which one is returned.
        TransitionOptions<?, ?> result = transcoderClasses.get(transcodeClass);
        if (result == null) {
            for (Map.Entry<Class<?>, TransitionOptions<?, ?>> entry : transcoderClasses.entrySet()) {
                if (entry.getKey().isAssignableFrom(transcodeClass)) {
                    result = entry.getValue();
                }
            }
        }
        return result == null ? (TransitionOptions<?, T>) defaultTranscoder : (TransitionOptions<?, T>) result;
    }

    /**
     * Delegates to the injected factory; this class adds no caching of targets.
     */
    public <X> Target<X> buildTarget(ImageView view, Class<X> transcodeClass) {
        return targetFactory.createTarget(view, transcodeClass);
    }

    public Handler getMainHandler() {
        return mainHandler;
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
}
