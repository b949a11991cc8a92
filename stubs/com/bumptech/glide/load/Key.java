// Stand-in for Glide 4's Key (the served Glide does not fit this project's renamed Glide classes):
// something that adds itself to a cache key.
package com.bumptech.glide.load;

import java.security.MessageDigest;

public interface Key {
    void updateDiskCacheKey(MessageDigest messageDigest);
}
