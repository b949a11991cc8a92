package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Bitmap transformation of the image loader (the app's Glide {@code BitmapTransformation}).
 * Subclasses change the decoded bitmap for the target size; the loader calls {@link #transform}
 * off the main thread.
 */
public abstract class BaseBitmapTransform implements Transformation<Bitmap> {

    /**
     * @param pool      bitmaps to reuse for the result
     * @param outWidth  target width, or the bitmap's own width when the target has no size
     * @param outHeight target height, likewise
     */
    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    /** Entry point of the loader. */
    final Bitmap apply(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = outWidth > 0 ? outWidth : toTransform.getWidth();
        int h = outHeight > 0 ? outHeight : toTransform.getHeight();
        Bitmap result = transform(pool, toTransform, w, h);
        return result == null ? toTransform : result;
    }
}
