package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Bitmap scaling used by the transformations (the app's Glide {@code TransformationUtils}). */
public final class BitmapCenterCrop {

    private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;

    private BitmapCenterCrop() {
    }

    /**
     * Scales {@code source} so it covers {@code width} x {@code height} and cuts off what is outside,
     * keeping the centre. The source is returned as it is when it already has that size.
     */
    public static Bitmap centerCrop(BitmapPool pool, Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        if (width <= 0 || height <= 0 || (source.getWidth() == width && source.getHeight() == height)) {
            return source;
        }
        final float scale;
        float dx = 0;
        float dy = 0;
        if (source.getWidth() * height > width * source.getHeight()) {
            scale = (float) height / (float) source.getHeight();
            dx = (width - source.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) width / (float) source.getWidth();
            dy = (height - source.getHeight() * scale) * 0.5f;
        }
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        Bitmap result = pool != null ? pool.get(width, height, config(source)) : null;
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config(source));
        }
        result.setHasAlpha(source.hasAlpha());
        new Canvas(result).drawBitmap(source, m, new Paint(PAINT_FLAGS));
        return result;
    }

    /** Scales {@code source} down or up so it fits inside the size, keeping its proportions. */
    static Bitmap fitCenter(Bitmap source, int width, int height, boolean upscale) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        float scale = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
        if (!upscale && scale >= 1f) {
            return source;
        }
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        if (w == source.getWidth() && h == source.getHeight()) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, w, h, true);
    }

    /** Centre crop into a circle of the smaller side of the size, transparent outside. */
    static Bitmap circleCrop(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        int size = Math.min(width > 0 ? width : source.getWidth(), height > 0 ? height : source.getHeight());
        Bitmap square = centerCrop(null, source, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(PAINT_FLAGS | Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new android.graphics.BitmapShader(square,
                android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    private static Bitmap.Config config(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }
}
