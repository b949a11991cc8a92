/*
 * Draws the source bitmap through a clamped shader into a same-sized ARGB_8888 bitmap as a single
 * rounded rectangle, so the pixels outside the corners are left transparent. The radius is the
 * only state, and it feeds the disk cache key, equals and hashCode, so Glide tells transforms of
 * different radii apart.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Rounds the corners of the image with the given radius in pixels (no cropping). */
public class RoundedCornersTransform extends BaseBitmapTransform {

    private final int roundingRadius;

    public RoundedCornersTransform(int roundingRadius) {
        // Zero or negative radii are rejected at construction, so transform never sees them.
        if (roundingRadius <= 0) {
            throw new IllegalArgumentException("roundingRadius must be greater than 0.");
        }
        this.roundingRadius = roundingRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // The result must carry alpha, or the transparent corners around the rounded rectangle
        // would not show as transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), roundingRadius, roundingRadius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes());
        // The radius goes in as four big-endian bytes after the class name; for example, 8 adds
        // the bytes 00 00 00 08.
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).roundingRadius == roundingRadius;
    }

    @Override
    public int hashCode() {
        return 31 * getClass().hashCode() + roundingRadius;
    }
}
