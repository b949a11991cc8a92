<<<<<<< HEAD
// Stand-in for Glide 4's BitmapPool (the served Glide does not fit this project's renamed Glide
// classes): bitmaps to reuse in transformations.
=======
// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
>>>>>>> main
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

<<<<<<< HEAD
public interface BitmapPool {

    /** A bitmap of the given size and config, erased; may be a new one. */
    Bitmap get(int width, int height, Bitmap.Config config);

    /** Like {@link #get} but the content is undefined. */
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void clearMemory();
=======
/** Reuses bitmaps of the same size and config. */
public interface BitmapPool {
    long getMaxSize();

    /** Offers a mutable bitmap for reuse; it is recycled when the pool cannot take it. */
    void put(Bitmap bitmap);

    /** A cleared bitmap of exactly this size and config: a pooled one or a new one. */
    Bitmap get(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
>>>>>>> main
}
