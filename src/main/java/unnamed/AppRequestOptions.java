/*
 * Final options class that gives the hooks of ImageRequestOptions concrete bodies and typed,
 * chainable names. Two layers call each other. Each overridden hook, such as setPlaceholderRes,
 * calls a typed method like placeholder, and that typed method calls the superclass hook through
 * super and casts the result to AppRequestOptions. Because the inner call always goes through
 * super, each pair ends in the base implementation instead of looping. AppRequestBuilder and
 * AppRequestManager convert other options into this type so these methods can be chained.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class AppRequestOptions extends ImageRequestOptions {
  /**
   * The boolean passes through both layers unchanged before it reaches the superclass animate.
   */
  @Override
  public ImageRequestOptions animate(boolean set) {
    return useAnimation(set);
  }

  @Override
  public ImageRequestOptions setPlaceholderRes(int resourceId) {
    return placeholder(resourceId);
  }

  @Override
  public ImageRequestOptions setErrorRes(int resourceId) {
    return error(resourceId);
  }

  @Override
  public ImageRequestOptions setFallbackRes(int resourceId) {
    return fallback(resourceId);
  }

  @Override
  public ImageRequestOptions applyTransform(Transformation transform) {
    return transform(transform);
  }

  @Override
  public ImageRequestOptions applyDownsample(DownsampleStrategy strategy) {
    return downsample(strategy);
  }

  @Override
  public ImageRequestOptions applyTransformClass(Class transformClass, Transformation transform) {
    return transformClass(transformClass, transform);
  }

  /**
   * setImageOptions and applyBase form the same kind of pair, letting an ImageOptions value be
   * applied as a whole.
   */
  @Override
  public ImageRequestOptions setImageOptions(ImageOptions o) {
    return applyBase(o);
  }

  @Override
  public ImageRequestOptions setPriority(Priority priority) {
    return priority(priority);
  }

  /**
   * The raw Option and value are forwarded untyped here; the generic setOption below is what ties
   * the value type to the key's type.
   */
  @Override
  public ImageRequestOptions setOptionValue(Option option, Object value) {
    return setOption(option, value);
  }

  @Override
  public ImageRequestOptions applyOptionalTransform(Transformation transformation) {
    return optionalTransform(transformation);
  }

  @Override
  public ImageRequestOptions setPlaceholder(Drawable drawable) {
    return placeholder(drawable);
  }

  @Override
  public ImageRequestOptions applyMergeOptions(ImageRequestOptions options) {
    return apply(options);
  }

  /**
   * clone is served by copyOptions and the base applyCopyOptions, not by Object.clone.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return copyOptions();
  }

  @Override
  public ImageRequestOptions applyCenterCrop() {
    return centerCrop();
  }

  @Override
  public ImageRequestOptions applyFitCenter() {
    return fitCenter();
  }

  @Override
  public ImageRequestOptions applyCenterInside() {
    return centerInside();
  }

  @Override
  public ImageRequestOptions applyCircleCrop() {
    return circleCrop();
  }

  @Override
  public ImageRequestOptions applyDontTransform() {
    return dontTransform();
  }

  /**
   * autoClone and lock route to the base applyAutoClone and applyLockOptions, so their behaviour
   * lives there.
   */
  @Override
  public ImageRequestOptions applyAutoClone() {
    return autoClone();
  }

  @Override
  public ImageRequestOptions applyLockOptions() {
    return lock();
  }

  @Override
  public ImageRequestOptions applyDontAnimate() {
    return dontAnimate();
  }

  @Override
  public ImageRequestOptions applyCopyOptions() {
    return copyOptions();
  }

  @Override
  public ImageRequestOptions setSizeMultiplier(float sizeMultiplier) {
    return sizeMultiplier(sizeMultiplier);
  }

  @Override
  public ImageRequestOptions setSignature(Key signature) {
    return signature(signature);
  }

  @Override
  public ImageRequestOptions setOverrideSize(int width, int height) {
    return override(width, height);
  }

  @Override
  public ImageRequestOptions setResourceClass(Class clazz) {
    return resourceClass(clazz);
  }

  /**
   * From here down, each typed method returns what the superclass hook returned, cast to
   * AppRequestOptions. A base result of any other type throws ClassCastException.
   */
  public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (AppRequestOptions)
        super.setSizeMultiplier(sizeMultiplier);
  }

  public AppRequestOptions applyBase(ImageOptions o) {
    return (AppRequestOptions) super.setImageOptions(o);
  }

  public AppRequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.setPriority(priority);
  }

  public AppRequestOptions placeholder(Drawable drawable) {
    return (AppRequestOptions) super.setPlaceholder(drawable);
  }

  /**
   * Two placeholder overloads exist: this one takes a resource id and the one above takes a
   * Drawable. They reach different base hooks.
   */
  public AppRequestOptions placeholder(int resourceId) {
    return (AppRequestOptions)
        super.setPlaceholderRes(resourceId);
  }

  public AppRequestOptions error(int resourceId) {
    return (AppRequestOptions)
        super.setErrorRes(resourceId);
  }

  public AppRequestOptions useAnimation(boolean set) {
    return (AppRequestOptions)
        super.animate(set);
  }

  /**
   * Width and height are forwarded as given, with no check made here.
   */
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions)
        super.setOverrideSize(width, height);
  }

  public AppRequestOptions fallback(int resourceId) {
    return (AppRequestOptions)
        super.setFallbackRes(resourceId);
  }

  public AppRequestOptions signature(Key signature) {
    return (AppRequestOptions)
        super.setSignature(signature);
  }

  public AppRequestOptions copyOptions() {
    return (AppRequestOptions)
        super.applyCopyOptions();
  }

  /**
   * The type parameter makes the compiler reject a value that does not match the option's declared
   * type.
   */
  public <T> AppRequestOptions setOption(Option<T> key, T value) {
    return (AppRequestOptions)
        super.setOptionValue(key, value);
  }

  public AppRequestOptions resourceClass(Class<?> clazz) {
    return (AppRequestOptions) super.setResourceClass(clazz);
  }

  public AppRequestOptions downsample(DownsampleStrategy strategy) {
    return (AppRequestOptions)
        super.applyDownsample(strategy);
  }

  public AppRequestOptions centerCrop() {
    return (AppRequestOptions)
        super.applyCenterCrop();
  }

  public AppRequestOptions fitCenter() {
    return (AppRequestOptions)
        super.applyFitCenter();
  }

  public AppRequestOptions centerInside() {
    return (AppRequestOptions)
        super.applyCenterInside();
  }

  public AppRequestOptions circleCrop() {
    return (AppRequestOptions)
        super.applyCircleCrop();
  }

  public AppRequestOptions dontTransform() {
    return (AppRequestOptions)
        super.applyDontTransform();
  }

  public AppRequestOptions autoClone() {
    return (AppRequestOptions)
        super.applyAutoClone();
  }

  /**
   * transform and optionalTransform accept only Bitmap transformations, while transformClass takes
   * any resource class paired with a matching transformation.
   */
  public AppRequestOptions transform(Transformation<Bitmap> transformation) {
    return (AppRequestOptions)
        super.applyTransform(transformation);
  }

  public AppRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
    return (AppRequestOptions)
        super.applyOptionalTransform(transformation);
  }

  public <T> AppRequestOptions transformClass(
      Class<T> transformClass, Transformation<T> transformation) {
    return (AppRequestOptions)
        super.applyTransformClass(transformClass, transformation);
  }

  /**
   * AppRequestBuilder and AppRequestManager use this to lift any ImageRequestOptions into this
   * class before chaining typed setters.
   */
  public AppRequestOptions apply(ImageRequestOptions other) {
    return (AppRequestOptions) super.applyMergeOptions(other);
  }

  public AppRequestOptions lock() {
    return (AppRequestOptions) super.applyLockOptions();
  }

  /**
   * dontAnimate takes no flag, unlike useAnimation. AppRequestBuilder.dontAnimate(boolean) calls
   * useAnimation, not this method.
   */
  public AppRequestOptions dontAnimate() {
    return (AppRequestOptions)
        super.applyDontAnimate();
  }
}
