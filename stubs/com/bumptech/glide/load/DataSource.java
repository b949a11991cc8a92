// Stand-in for Glide 4's DataSource (the served Glide does not fit this project's renamed Glide
// classes): where a delivered resource came from.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
