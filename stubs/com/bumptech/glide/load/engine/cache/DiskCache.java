// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;

import java.io.File;

/** The disk cache of decoded and source data, one file per key. */
public interface DiskCache {

    /** Makes the disk cache when the first load needs it. */
    interface Factory {
        int DEFAULT_DISK_CACHE_SIZE = 250 * 1024 * 1024;
        String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";

        DiskCache build();
    }

    /** Writes an entry's data into the file it is given; false means nothing was written. */
    interface Writer {
        boolean write(File file);
    }

    File get(Key key);

    void put(Key key, Writer writer);

    void delete(Key key);

    void clear();
}
