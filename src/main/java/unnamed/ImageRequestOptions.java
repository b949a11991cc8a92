/*
 * Holds the settings of one image request and hands them on through chained calls. Every setter
 * gets the instance to change from self(), which returns this one or, when it is locked, an
 * unlocked copy. Callers must therefore keep each returned instance, and the locked shared sets
 * from avatarOptions and defaultOptions never change. applyMergeOptions lays another set over this
 * one and takes only the values that differ from their defaults. cacheKeyPart turns the settings
 * that change the decoded image into one string.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Options of an image request (the app's Glide {@code RequestOptions}): placeholder, error and
 * fallback images, target size, scaling, transformations and caching.
 *
 * <p>The work is done by the base-named methods ({@code setPlaceholderRes}, {@code applyCenterCrop},
 * ...), which change this instance and return it; the short names ({@code placeholder},
 * {@code centerCrop}, ...) call them, so a subclass that overrides the base names
 * ({@link AppRequestOptions}) stays in charge of both.
 */
public class ImageRequestOptions implements Cloneable {

    /** How a decoded image is fitted to its target before the transformations. */
    enum Scale { NONE, CENTER_CROP, FIT_CENTER, CENTER_INSIDE, CIRCLE_CROP }

    /**
     * Built lazily by the synchronized factories below and then locked, so every caller gets the
     * same instance and a change made on it lands on a copy.
     */
    private static ImageRequestOptions avatarOptions;
    private static ImageRequestOptions defaultOptions;

    int placeholderId;
    Drawable placeholderDrawable;
    int errorId;
    Drawable errorDrawable;
    int fallbackId;
    /**
     * -1 in both means no override size; a merge takes a size only when both sides are positive,
     * so override(200) (200x200) is taken and override(0, 100) is not.
     */
    int overrideWidth = -1;
    int overrideHeight = -1;
    /**
     * setSizeMultiplier keeps this in 0..1; 1 counts as unset when merging.
     */
    float sizeMultiplier = 1f;
    /**
     * A scale and dontTransform exclude each other: setting a scale clears dontTransform, and
     * dontTransform resets the scale to NONE and empties the transformations.
     */
    Scale scale = Scale.NONE;
    boolean dontTransform;
    boolean animate = true;
    boolean skipMemoryCache;
    /**
     * These defaults, like NORMAL, Object.class and DownsampleStrategy.DEFAULT below, act as unset
     * markers: applyMergeOptions never copies a field that still holds its default.
     */
    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    Priority priority = Priority.NORMAL;
    Key signature;
    Class<?> resourceClass = Object.class;
    DownsampleStrategy downsampleStrategy = DownsampleStrategy.DEFAULT;
    List<Transformation<?>> transformations = new ArrayList<>();
    Map<Option<?>, Object> options = new HashMap<>();
    /**
     * When true, self() hands out copies instead of this instance.
     */
    private boolean locked;
    private boolean autoClone;

    public ImageRequestOptions() {
    }

    // ---- shared option sets ----------------------------------------------------------------------

    /** Placeholder-of options (Glide's {@code placeholderOf}). */
    public static ImageRequestOptions placeholderOf(int resourceId) {
        // Starts from a new unlocked instance, so the result can still be changed in place.
        return new ImageRequestOptions().placeholder(resourceId);
    }

    /** Round avatar: circle crop over the default avatar. */
    public static synchronized ImageRequestOptions avatarOptions() {
        if (avatarOptions == null) {
            // The chain runs on the new unlocked instance; lock() at the end freezes it for
            // everyone who shares it.
            avatarOptions = new ImageRequestOptions()
                    .placeholder(com.belnevia.solrifen.R.drawable.default_man)
                    .error(com.belnevia.solrifen.R.drawable.default_man)
                    .circleCrop()
                    .lock();
        }
        return avatarOptions;
    }

    /** Centre crop over the app's grey image placeholder. */
    public static synchronized ImageRequestOptions defaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new ImageRequestOptions()
                    .placeholder(com.belnevia.solrifen.R.drawable.img_place_holder)
                    .error(com.belnevia.solrifen.R.drawable.img_place_holder)
                    .centerCrop()
                    .lock();
        }
        return defaultOptions;
    }

    // ---- base methods: the work --------------------------------------------------------------------

    public ImageRequestOptions animate(boolean set) {
        // Like every setter, it goes through self(): on a locked instance the change lands on a
        // copy, which is returned while this one stays as it is.
        ImageRequestOptions o = self();
        o.animate = set;
        return o;
    }

    public ImageRequestOptions setPlaceholderRes(int resourceId) {
        ImageRequestOptions o = self();
        o.placeholderId = resourceId;
        // A resource placeholder and a drawable placeholder exclude each other, so setting one
        // clears the other; a merge copies them as a pair.
        o.placeholderDrawable = null;
        return o;
    }

    public ImageRequestOptions setPlaceholder(Drawable drawable) {
        ImageRequestOptions o = self();
        o.placeholderDrawable = drawable;
        o.placeholderId = 0;
        return o;
    }

    public ImageRequestOptions setErrorRes(int resourceId) {
        ImageRequestOptions o = self();
        o.errorId = resourceId;
        o.errorDrawable = null;
        return o;
    }

    public ImageRequestOptions setErrorDrawable(Drawable drawable) {
        ImageRequestOptions o = self();
        o.errorDrawable = drawable;
        o.errorId = 0;
        return o;
    }

    public ImageRequestOptions setFallbackRes(int resourceId) {
        ImageRequestOptions o = self();
        o.fallbackId = resourceId;
        return o;
    }

    public ImageRequestOptions applyTransform(Transformation transform) {
        ImageRequestOptions o = self();
        // A null transformation is ignored. Any other is appended after the earlier ones and ends
        // an earlier dontTransform.
        if (transform != null) {
            o.transformations.add(transform);
            o.dontTransform = false;
        }
        return o;
    }

    public ImageRequestOptions applyOptionalTransform(Transformation transformation) {
        return applyTransform(transformation);
    }

    public ImageRequestOptions applyTransformClass(Class transformClass, Transformation transform) {
        // Only a null class or a Bitmap or Drawable class (or a subclass of one) adds the
        // transformation; any other class leaves the settings unchanged.
        if (transformClass == null || Bitmap.class.isAssignableFrom(transformClass)
                || Drawable.class.isAssignableFrom(transformClass)) {
            return applyTransform(transform);
        }
        return self();
    }

    public ImageRequestOptions applyDownsample(DownsampleStrategy strategy) {
        ImageRequestOptions o = self();
        if (strategy != null) {
            o.downsampleStrategy = strategy;
        }
        return o;
    }

    /** Takes the placeholder, error image and caching of the app's option bundle. */
    public ImageRequestOptions setImageOptions(ImageOptions imageOptions) {
        ImageRequestOptions o = self();
        if (imageOptions == null) {
            return o;
        }
        // Resource id 0 is skipped, so the current image stays. ImageOptions.create gives 0 for
        // both ids and true for both caches, so it leaves the placeholder, error image and disk
        // strategy as they are and sets skipMemoryCache to false.
        if (imageOptions.placeholderRes != 0) {
            o = o.setPlaceholderRes(imageOptions.placeholderRes);
        }
        if (imageOptions.errorRes != 0) {
            o = o.setErrorRes(imageOptions.errorRes);
        }
        // The memory flag is always overwritten, while the disk flag below can only switch disk
        // caching off.
        o.skipMemoryCache = !imageOptions.cacheInMemory;
        if (!imageOptions.cacheOnDisk) {
            o.diskCacheStrategy = DiskCacheStrategy.NONE;
        }
        return o;
    }

    public ImageRequestOptions setPriority(Priority priority) {
        ImageRequestOptions o = self();
        if (priority != null) {
            o.priority = priority;
        }
        return o;
    }

    public ImageRequestOptions setOptionValue(Option option, Object value) {
        ImageRequestOptions o = self();
        if (option != null) {
            o.options.put(option, value);
        }
        return o;
    }

    /** Copies every option that {@code other} sets over the ones of this instance. */
    public ImageRequestOptions applyMergeOptions(ImageRequestOptions other) {
        ImageRequestOptions o = self();
        if (other == null) {
            return o;
        }
        // A value of other is taken only when it differs from its default, so a merge never resets
        // a field to its default; animate and skipMemoryCache can only move towards false and
        // true.
        if (other.placeholderId != 0 || other.placeholderDrawable != null) {
            o.placeholderId = other.placeholderId;
            o.placeholderDrawable = other.placeholderDrawable;
        }
        if (other.errorId != 0 || other.errorDrawable != null) {
            o.errorId = other.errorId;
            o.errorDrawable = other.errorDrawable;
        }
        if (other.fallbackId != 0) {
            o.fallbackId = other.fallbackId;
        }
        if (other.overrideWidth > 0 && other.overrideHeight > 0) {
            o.overrideWidth = other.overrideWidth;
            o.overrideHeight = other.overrideHeight;
        }
        if (other.sizeMultiplier != 1f) {
            o.sizeMultiplier = other.sizeMultiplier;
        }
        // The scale is taken before the dontTransform check, so a dontTransform in other wipes
        // that scale again along with this instance's transformations.
        if (other.scale != Scale.NONE) {
            o.scale = other.scale;
            o.dontTransform = false;
        }
        if (other.dontTransform) {
            o.dontTransform = true;
            o.transformations.clear();
            o.scale = Scale.NONE;
        }
        // Appended after this instance's own transformations, so both lists apply, these last.
        o.transformations.addAll(other.transformations);
        if (!other.animate) {
            o.animate = false;
        }
        if (other.skipMemoryCache) {
            o.skipMemoryCache = true;
        }
        if (other.diskCacheStrategy != DiskCacheStrategy.AUTOMATIC) {
            o.diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.priority != Priority.NORMAL) {
            o.priority = other.priority;
        }
        if (other.signature != null) {
            o.signature = other.signature;
        }
        if (other.resourceClass != Object.class) {
            o.resourceClass = other.resourceClass;
        }
        if (other.downsampleStrategy != DownsampleStrategy.DEFAULT) {
            o.downsampleStrategy = other.downsampleStrategy;
        }
        // Entries of other replace those with the same key; other keys stay.
        o.options.putAll(other.options);
        return o;
    }

    public ImageRequestOptions applyCenterCrop() {
        return setScale(Scale.CENTER_CROP);
    }

    public ImageRequestOptions applyFitCenter() {
        return setScale(Scale.FIT_CENTER);
    }

    public ImageRequestOptions applyCenterInside() {
        return setScale(Scale.CENTER_INSIDE);
    }

    public ImageRequestOptions applyCircleCrop() {
        return setScale(Scale.CIRCLE_CROP);
    }

    public ImageRequestOptions applyDontTransform() {
        ImageRequestOptions o = self();
        o.dontTransform = true;
        o.scale = Scale.NONE;
        o.transformations.clear();
        return o;
    }

    public ImageRequestOptions applyDontAnimate() {
        return animate(false);
    }

    /** Makes later changes go to a copy, so shared option sets stay as they are. */
    public ImageRequestOptions applyAutoClone() {
        ImageRequestOptions o = self();
        o.autoClone = true;
        // Also locks, so the next change goes to a copy; copy() clears both flags on that copy.
        o.locked = true;
        return o;
    }

    /** Locks the options: any later change is made on a copy. */
    public ImageRequestOptions applyLockOptions() {
        // Sets the flag on this itself rather than through self(), so locking an already locked
        // set returns the same instance.
        locked = true;
        return this;
    }

    public ImageRequestOptions applyCopyOptions() {
        return copy();
    }

    public ImageRequestOptions setSizeMultiplier(float sizeMultiplier) {
        // Checked before self(), so a value outside 0..1 throws without making a copy.
        if (sizeMultiplier < 0f || sizeMultiplier > 1f) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        }
        ImageRequestOptions o = self();
        o.sizeMultiplier = sizeMultiplier;
        return o;
    }

    public ImageRequestOptions setSignature(Key signature) {
        ImageRequestOptions o = self();
        o.signature = signature;
        return o;
    }

    public ImageRequestOptions setOverrideSize(int width, int height) {
        ImageRequestOptions o = self();
        o.overrideWidth = width;
        o.overrideHeight = height;
        return o;
    }

    public ImageRequestOptions setResourceClass(Class clazz) {
        ImageRequestOptions o = self();
        if (clazz != null) {
            o.resourceClass = clazz;
        }
        return o;
    }

    public ImageRequestOptions setSkipMemoryCache(boolean skip) {
        ImageRequestOptions o = self();
        o.skipMemoryCache = skip;
        return o;
    }

    public ImageRequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        ImageRequestOptions o = self();
        if (strategy != null) {
            o.diskCacheStrategy = strategy;
        }
        return o;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Goes through copy(), so a clone is unlocked and has its own list and map.
        return copy();
    }

    // ---- short names ---------------------------------------------------------------------------

    public ImageRequestOptions placeholder(int resourceId) {
        return setPlaceholderRes(resourceId);
    }

    public ImageRequestOptions placeholder(Drawable drawable) {
        return setPlaceholder(drawable);
    }

    public ImageRequestOptions error(int resourceId) {
        return setErrorRes(resourceId);
    }

    public ImageRequestOptions error(Drawable drawable) {
        return setErrorDrawable(drawable);
    }

    public ImageRequestOptions fallback(int resourceId) {
        return setFallbackRes(resourceId);
    }

    public ImageRequestOptions override(int width, int height) {
        return setOverrideSize(width, height);
    }

    public ImageRequestOptions override(int size) {
        return setOverrideSize(size, size);
    }

    public ImageRequestOptions centerCrop() {
        return applyCenterCrop();
    }

    public ImageRequestOptions fitCenter() {
        return applyFitCenter();
    }

    public ImageRequestOptions centerInside() {
        return applyCenterInside();
    }

    public ImageRequestOptions circleCrop() {
        return applyCircleCrop();
    }

    public ImageRequestOptions dontTransform() {
        return applyDontTransform();
    }

    public ImageRequestOptions dontAnimate() {
        return applyDontAnimate();
    }

    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return applyTransform(transformation);
    }

    /** Adds a bitmap transformation; the same as {@link #transform}. */
    public ImageRequestOptions apply(Transformation<Bitmap> transformation) {
        return applyTransform(transformation);
    }

    public ImageRequestOptions apply(ImageRequestOptions other) {
        return applyMergeOptions(other);
    }

    public ImageRequestOptions skipMemoryCache(boolean skip) {
        return setSkipMemoryCache(skip);
    }

    /** {@code false} keeps the image out of the memory cache. */
    public ImageRequestOptions setCacheable(boolean cacheable) {
        // Inverted: setCacheable(false) means skipMemoryCache(true).
        return setSkipMemoryCache(!cacheable);
    }

    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    /** The app's default look: centre crop over the grey placeholder. */
    public ImageRequestOptions defaults() {
        // Overwrites this instance's placeholder, error image and scale with those of the shared
        // defaults (grey image, CENTER_CROP); fields left at their defaults there keep this
        // instance's values.
        return applyMergeOptions(defaultOptions());
    }

    public ImageRequestOptions priority(Priority priority) {
        return setPriority(priority);
    }

    public ImageRequestOptions signature(Key signature) {
        return setSignature(signature);
    }

    public ImageRequestOptions lock() {
        return applyLockOptions();
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** The instance to change: this one, or a copy when this one is locked. */
    private ImageRequestOptions self() {
        // Called first by every setter; a copy is made only while locked.
        return locked ? copy() : this;
    }

    private ImageRequestOptions setScale(Scale s) {
        ImageRequestOptions o = self();
        o.scale = s;
        // A scale counts as a transformation, so it ends an earlier dontTransform.
        o.dontTransform = false;
        return o;
    }

    /** Unlocked copy of the same class. */
    ImageRequestOptions copy() {
        try {
            // Object.clone copies the fields; the list and map are then made new, so changes on
            // the copy don't reach this instance, while the drawables, key and transformation
            // objects stay shared.
            ImageRequestOptions c = (ImageRequestOptions) super.clone();
            c.transformations = new ArrayList<>(transformations);
            c.options = new HashMap<>(options);
            c.locked = false;
            c.autoClone = false;
            return c;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() doesn't throw here; the wrap only
            // meets the checked exception.
            throw new RuntimeException(e);
        }
    }

    /** Key part of the options that change the decoded image. */
    String cacheKeyPart() {
        StringBuilder sb = new StringBuilder();
        // Override 200x100 with CENTER_CROP and no multiplier starts as
        // "200x100/CENTER_CROP/1.0/". Placeholder, error, priority and cache settings are left
        // out, as they don't change the decoded image.
        sb.append(overrideWidth).append('x').append(overrideHeight).append('/').append(scale)
                .append('/').append(sizeMultiplier).append('/').append(downsampleStrategy)
                .append('/').append(options);
        for (Transformation<?> t : transformations) {
            // Each transformation adds its class name and hashCode, in list order, so the same
            // transformations in another order give another key.
            sb.append('/').append(t.getClass().getName()).append('@').append(t.hashCode());
        }
        if (signature != null) {
            sb.append("/sig").append(signature.hashCode());
        }
        return sb.toString();
    }
}
