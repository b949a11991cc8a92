// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load.engine.bitmap_recycle;

/** Reuses byte and int arrays between decodes. */
public interface ArrayPool {
    /** Offers an array for reuse. */
    <T> void put(T array);

    /** An array of at least size elements: a pooled one or a new one. */
    <T> T get(int size, Class<T> arrayClass);

    void clearMemory();

    void trimMemory(int level);
}
