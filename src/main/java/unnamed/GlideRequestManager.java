package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Starts the image requests of one page (the app's Glide {@code RequestManager}). Requests of a
 * page whose lifecycle is destroyed are dropped.
 *
 * <p>The base-named methods ({@code bitmapRequest}, {@code objectRequest}, ...) do the work;
 * {@link AppRequestManager} overrides them to hand out its own builders.
 */
public class GlideRequestManager implements LifecycleListener {

    protected final ImageLoaderCore imageLoader;
    protected final Lifecycle lifecycle;
    protected final RequestManagerTreeNode treeNode;
    private ImageRequestOptions requestOptions;
    private volatile boolean destroyed;

    public GlideRequestManager(ImageLoaderCore imageLoader, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        this.imageLoader = imageLoader;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        setRequestOptions(imageLoader.getDefaultRequestOptions());
        if (lifecycle != null) {
            lifecycle.addListener(this);
        }
    }

    protected void setRequestOptions(ImageRequestOptions toSet) {
        this.requestOptions = toSet.copy().lock();
    }

    /** Options every request of this manager starts from. */
    public ImageRequestOptions getDefaultRequestOptions() {
        return requestOptions;
    }

    /** Changes the options of the requests made from now on. */
    public GlideRequestManager applyDefaultRequestOptions(ImageRequestOptions options) {
        setRequestOptions(requestOptions.copy().apply(options));
        return this;
    }

    // ---- base methods ----------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    public BaseRequestBuilder typeRequest(Class clazz) {
        return new BaseRequestBuilder<>(imageLoader, this, (Class<Object>) clazz);
    }

    public BaseRequestBuilder bitmapRequest() {
        return typeRequest(Bitmap.class);
    }

    public BaseRequestBuilder drawableRequest() {
        return typeRequest(Drawable.class);
    }

    public BaseRequestBuilder fileRequest() {
        return typeRequest(File.class).applyOptions(BaseRequestBuilder.fileOptions);
    }

    public BaseRequestBuilder objectRequest(Object model) {
        return drawableRequest().load(model);
    }

    // ---- short names -----------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    public <ResourceType> BaseRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return (BaseRequestBuilder<ResourceType>) typeRequest(resourceClass);
    }

    @SuppressWarnings("unchecked")
    public BaseRequestBuilder<Bitmap> asBitmap() {
        return (BaseRequestBuilder<Bitmap>) bitmapRequest();
    }

    @SuppressWarnings("unchecked")
    public BaseRequestBuilder<Drawable> asDrawable() {
        return (BaseRequestBuilder<Drawable>) drawableRequest();
    }

    @SuppressWarnings("unchecked")
    public BaseRequestBuilder<File> asFile() {
        return (BaseRequestBuilder<File>) fileRequest();
    }

    @SuppressWarnings("unchecked")
    public BaseRequestBuilder<Drawable> load(Object model) {
        return (BaseRequestBuilder<Drawable>) objectRequest(model);
    }

    @SuppressWarnings("unchecked")
    public BaseRequestBuilder<Drawable> loadResource(Integer resourceId) {
        return (BaseRequestBuilder<Drawable>) drawableRequest().loadResource(resourceId);
    }

    /** Cancels the request of the view and shows no image in it. */
    public void clear(View view) {
        imageLoader.cancel(view);
    }

    /** Cancels the request of the target. */
    public void clear(Target<?> target) {
        imageLoader.cancel(target);
    }

    boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (lifecycle != null) {
            lifecycle.removeListener(this);
        }
    }
}
