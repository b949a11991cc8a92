/*
 * Collects what to load, option changes, a listener, a transition and a thumbnail multiplier, then
 * turns them into a request. Every option setter reassigns requestOptions to what the
 * ImageRequestOptions call returns, starting from a copy of the manager's defaults. Setters must
 * run before into, because into reads the fields at that moment. The into method builds an
 * ImageLoaderCore.Request from the fields and passes it to imageLoader.begin.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * One image request being built (the app's Glide {@code RequestBuilder}): what to load
 * ({@code load}), how ({@code apply}, {@code placeholder}, ...) and where to
 * ({@code into}). {@code TranscodeType} is what the target gets: {@link Bitmap},
 * {@link Drawable} or {@link File}.
 *
 * <p>The base-named methods ({@code applyOptions}, {@code loadObjectBase}, ...) do the work; the
 * short names call them, so {@link AppRequestBuilder} can route both through its own typed methods.
 */
public class BaseRequestBuilder<TranscodeType> implements Cloneable {

    /** Options of a download-only request. */
    protected static final ImageRequestOptions fileOptions = new ImageRequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA).priority(Priority.LOW).skipMemoryCache(true).lock();

    /**
     * Receives each finished request in start.
     */
    protected final ImageLoaderCore imageLoader;
    protected final GlideRequestManager requestManager;
    /**
     * Passed into every request so the loader knows which result type the target expects.
     */
    protected final Class<TranscodeType> transcodeClass;
    /**
     * Replaced by each option call; into(ImageView) may fit a further copy to the view, which
     * leaves this field as it was.
     */
    protected ImageRequestOptions requestOptions;

    Object model;
    /**
     * Set by every load call, even with a null model, so a null model can be told apart from no
     * load call at all.
     */
    boolean isModelSet;
    RequestListener<TranscodeType> requestListener;
    TransitionOptions<?, ? super TranscodeType> transitionOptions;
    /**
     * -1 means no thumbnail; thumbnailBase stores only values from 0 to 1, so a negative value
     * marks it as unset.
     */
    float thumbSizeMultiplier = -1f;

    protected BaseRequestBuilder(ImageLoaderCore imageLoader, GlideRequestManager requestManager,
            Class<TranscodeType> transcodeClass) {
        this.imageLoader = imageLoader;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        // Each builder changes its own copy, never the manager's defaults.
        this.requestOptions = requestManager.getDefaultRequestOptions().copy();
    }

    /** A builder of another result type with the model, options and listener of {@code other}. */
    @SuppressWarnings("unchecked")
    protected BaseRequestBuilder(Class<TranscodeType> transcodeClass, BaseRequestBuilder<?> other) {
        this.imageLoader = other.imageLoader;
        this.requestManager = other.requestManager;
        this.transcodeClass = transcodeClass;
        // Copied so that option changes on either builder stay out of the other.
        this.requestOptions = other.requestOptions.copy();
        this.model = other.model;
        this.isModelSet = other.isModelSet;
        // Only these fields come from other; requestListener and transitionOptions start unset on
        // the new builder.
        this.thumbSizeMultiplier = other.thumbSizeMultiplier;
    }

    /**
     * Returns the builder's current options object itself, not a copy.
     */
    public ImageRequestOptions getRequestOptions() {
        return requestOptions;
    }

    // ---- base methods ----------------------------------------------------------------------------

    public BaseRequestBuilder<TranscodeType> applyOptions(ImageRequestOptions other) {
        // A null argument is ignored and the options stay as they were.
        if (other != null) {
            requestOptions = requestOptions.apply(other);
        }
        return this;
    }

    public BaseRequestBuilder<TranscodeType> applyTransition(TransitionOptions<?, ? super TranscodeType> options) {
        this.transitionOptions = options;
        // A transition that says not to animate also sets dontAnimate on the options.
        if (options instanceof DefaultTransitionOptions && ((DefaultTransitionOptions<?>) options).isDontTransition()) {
            requestOptions = requestOptions.dontAnimate();
        }
        return this;
    }

    public BaseRequestBuilder<TranscodeType> applyListener(RequestListener<TranscodeType> listener) {
        this.requestListener = listener;
        return this;
    }

    /** Shows a smaller version of the image first: decoded at {@code sizeMultiplier} of the size. */
    public BaseRequestBuilder<TranscodeType> thumbnailBase(float sizeMultiplier) {
        // Both bounds are allowed, so 0 and 1 are accepted and 1.5 throws.
        if (sizeMultiplier < 0f || sizeMultiplier > 1f) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        }
        this.thumbSizeMultiplier = sizeMultiplier;
        return this;
    }

    @SuppressWarnings("unchecked")
    public BaseRequestBuilder<TranscodeType> cloneRequestBase() {
        try {
            // super.clone copies the fields shallowly, so model, listener and transition are
            // shared; only the options get their own copy, so changes on the clone do not reach
            // this builder.
            BaseRequestBuilder<TranscodeType> c = (BaseRequestBuilder<TranscodeType>) super.clone();
            c.requestOptions = requestOptions.copy();
            return c;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneRequestBase();
    }

    /**
     * The new builder keeps this builder's options, and fileOptions is layered on top of them:
     * data disk cache, low priority, no memory cache.
     */
    protected BaseRequestBuilder<File> asFileBase() {
        return new BaseRequestBuilder<>(File.class, this).applyOptions(fileOptions);
    }

    public BaseRequestBuilder<TranscodeType> loadObjectBase(Object model) {
        this.model = model;
        this.isModelSet = true;
        return this;
    }

    /**
     * The typed overloads all store the value as the same Object model.
     */
    public BaseRequestBuilder<TranscodeType> loadStringBase(String string) {
        return loadObjectBase(string);
    }

    public BaseRequestBuilder<TranscodeType> loadUriBase(Uri uri) {
        return loadObjectBase(uri);
    }

    public BaseRequestBuilder<TranscodeType> loadResourceBase(Integer resourceId) {
        return loadObjectBase(resourceId);
    }

    // ---- short names -----------------------------------------------------------------------------

    public BaseRequestBuilder<TranscodeType> load(Object model) {
        // The short names only delegate, so overriding a base-named method changes both spellings.
        return loadObjectBase(model);
    }

    public BaseRequestBuilder<TranscodeType> loadResource(Integer resourceId) {
        return loadResourceBase(resourceId);
    }

    public BaseRequestBuilder<TranscodeType> apply(ImageRequestOptions options) {
        return applyOptions(options);
    }

    public BaseRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return applyTransition(options);
    }

    public BaseRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return applyListener(listener);
    }

    public BaseRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return thumbnailBase(sizeMultiplier);
    }

    public BaseRequestBuilder<TranscodeType> placeholder(int resourceId) {
        requestOptions = requestOptions.placeholder(resourceId);
        return this;
    }

    public BaseRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        requestOptions = requestOptions.placeholder(drawable);
        return this;
    }

    public BaseRequestBuilder<TranscodeType> error(int resourceId) {
        requestOptions = requestOptions.error(resourceId);
        return this;
    }

    public BaseRequestBuilder<TranscodeType> error(Drawable drawable) {
        requestOptions = requestOptions.error(drawable);
        return this;
    }

    public BaseRequestBuilder<TranscodeType> override(int width, int height) {
        requestOptions = requestOptions.override(width, height);
        return this;
    }

    /** A square target: the same size for width and height. */
    public BaseRequestBuilder<TranscodeType> override(int size) {
        // For example, override(200) asks for 200 x 200.
        return override(size, size);
    }

    public BaseRequestBuilder<TranscodeType> centerCrop() {
        requestOptions = requestOptions.centerCrop();
        return this;
    }

    public BaseRequestBuilder<TranscodeType> fitCenter() {
        requestOptions = requestOptions.fitCenter();
        return this;
    }

    public BaseRequestBuilder<TranscodeType> circleCrop() {
        requestOptions = requestOptions.circleCrop();
        return this;
    }

    public BaseRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        requestOptions = requestOptions.transform(transformation);
        return this;
    }

    public BaseRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        requestOptions = requestOptions.skipMemoryCache(skip);
        return this;
    }

    public BaseRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        requestOptions = requestOptions.diskCacheStrategy(strategy);
        return this;
    }

    /** The app's default look: centre crop over the grey placeholder. */
    public BaseRequestBuilder<TranscodeType> applyDefaults() {
        // Merged through applyOptions, so options set earlier are kept unless the defaults
        // override them.
        return applyOptions(ImageRequestOptions.defaultOptions());
    }

    public BaseRequestBuilder<TranscodeType> dontAnimate() {
        requestOptions = requestOptions.dontAnimate();
        return this;
    }

    // ---- starting ------------------------------------------------------------------------------

    /**
     * Loads into the view: placeholder at once, the image when it is ready, the error image when
     * loading fails. A later request into the same view replaces this one.
     */
    public Target<TranscodeType> into(ImageView view) {
        if (view == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        // Starts as the builder's own options; each branch below works on a copy, so fitting for
        // this view never changes the builder.
        ImageRequestOptions options = requestOptions;
        // The view is consulted only when the options name no scale and transforming is allowed.
        if (options.scale == ImageRequestOptions.Scale.NONE && !options.dontTransform
                && view.getScaleType() != null) {
            // Like Glide, the view's scale type decides the fitting when the options name none.
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    options = options.copy().applyCenterCrop();
                    break;
                case CENTER_INSIDE:
                    options = options.copy().applyCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.copy().applyFitCenter();
                    break;
                // CENTER, FIT_XY, MATRIX and any other scale type leave the options unchanged.
                default:
                    break;
            }
        }
        // The target wraps the view, and the view is also handed to the request.
        ImageLoaderCore.ViewTarget<TranscodeType> target = new ImageLoaderCore.ViewTarget<>(view);
        start(target, view, options);
        return target;
    }

    /** Loads into a target that handles the result itself; returns the target. */
    public <Y extends Target<TranscodeType>> Y into(Y target) {
        if (target == null) {
            throw new IllegalArgumentException("You must pass in a non null Target");
        }
        // No scale type is inferred here: the options go as they are, and the request gets no
        // view.
        start(target, null, requestOptions);
        return target;
    }

    private void start(Target<TranscodeType> target, ImageView view, ImageRequestOptions options) {
        // Packs the model, its set flag, the options, result class, listener, target, view and
        // thumbnail multiplier into one request.
        ImageLoaderCore.Request<TranscodeType> request = new ImageLoaderCore.Request<>(
                requestManager, model, isModelSet, options, transcodeClass, requestListener, target, view,
                thumbSizeMultiplier);
        imageLoader.begin(request);
    }
}
