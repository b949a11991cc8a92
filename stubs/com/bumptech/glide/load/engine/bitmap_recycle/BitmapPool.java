// Stand-in for Glide 4's BitmapPool (the served Glide does not fit this project's renamed Glide
// classes): bitmaps to reuse in transformations.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {

    /** A bitmap of the given size and config, erased; may be a new one. */
    Bitmap get(int width, int height, Bitmap.Config config);

    /** Like {@link #get} but the content is undefined. */
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void clearMemory();
}
