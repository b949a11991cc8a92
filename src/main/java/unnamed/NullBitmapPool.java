package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Bitmap pool that keeps nothing: every request gets a new bitmap. */
public class NullBitmapPool implements BitmapPool {

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
    }

    @Override
    public long getMaxSize() {
        return 0;
    }

    @Override
    public void put(Bitmap bitmap) {
        // Nothing is kept; the bitmap is left to the garbage collector.
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void trimMemory(int level) {
    }
}
