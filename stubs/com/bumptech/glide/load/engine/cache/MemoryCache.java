// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load.engine.cache;

/** The in-memory cache of loaded resources, bounded in bytes. */
public interface MemoryCache {
    long getCurrentSize();

    long getMaxSize();

    void clearMemory();

    void trimMemory(int level);
}
