// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/** Reuses bitmaps of the same size and config. */
public interface BitmapPool {
    long getMaxSize();

    /** Offers a mutable bitmap for reuse; it is recycled when the pool cannot take it. */
    void put(Bitmap bitmap);

    /** A cleared bitmap of exactly this size and config: a pooled one or a new one. */
    Bitmap get(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
