/*
 * Request manager that hands out AppRequestBuilder instances and keeps its default options as
 * AppRequestOptions. The base class's untyped factory hooks are overridden to call the typed
 * methods here. Those methods call back into the superclass versions and cast the result, so
 * callers get generic builders without casting.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public class AppRequestManager extends GlideRequestManager {

    public AppRequestManager(
            ImageLoaderCore imageLoader,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode) {
        super(imageLoader, lifecycle, treeNode);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> as(
            final Class<ResourceType> resourceClass) {
        // Builds the builder directly from this manager and the shared image loader; typeRequest
        // also ends up here.
        return new AppRequestBuilder<>(imageLoader, this, resourceClass);
    }

    /**
     * @return A new request builder for loading a {@link File}.
     */
    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder<File>) super.fileRequest();
    }

    @Override
    protected void setRequestOptions(@NonNull ImageRequestOptions toSet) {
        // Other options types are passed through apply on a new AppRequestOptions, so whatever
        // reaches the superclass through this method is an AppRequestOptions.
        if(toSet instanceof AppRequestOptions)
            super.setRequestOptions(toSet);
        else
           super.setRequestOptions(new AppRequestOptions().apply(toSet));
    }

    @Override
    public BaseRequestBuilder bitmapRequest() {
        return asBitmap();
    }

    @Override
    public BaseRequestBuilder drawableRequest() {
        return asDrawable();
    }

    @Override
    public BaseRequestBuilder fileRequest() {
        return asFile();
    }

    @Override
    public BaseRequestBuilder typeRequest(Class clazz) {
        return as(clazz);
    }

    @Override
    public BaseRequestBuilder objectRequest(Object model) {
        return load(model);
    }

    /**
     * Creates a request builder that loads a {@link Bitmap}.
     */
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>)  super.bitmapRequest();
    }

    /**
     * Creates a request builder that loads a {@link Drawable}.
     */
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.drawableRequest();
    }

    public AppRequestBuilder<Drawable> load(Object model) {
        // Starts a Drawable request for the model. The cast throws ClassCastException if the base
        // hook returns another builder type.
        return (AppRequestBuilder<Drawable>) super.objectRequest(model);
    }
}
