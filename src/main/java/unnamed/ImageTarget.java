package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target for image requests that handle the loaded resource themselves (the app's Glide
 * {@code SimpleTarget}). The size given is the size the image is decoded for; without one the
 * image keeps its own size.
 */
public abstract class ImageTarget<Z> implements Target<Z> {

    private final int width;
    private final int height;

    public ImageTarget() {
        this(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    public ImageTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);
}
