// Stand-in for Glide 4's DiskCacheStrategy (the served Glide does not fit this project's renamed
// Glide classes): whether downloaded images are kept on disk.
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {

    public abstract boolean isDataCacheable();

    public static final DiskCacheStrategy ALL = new Strategy(true);
    public static final DiskCacheStrategy NONE = new Strategy(false);
    public static final DiskCacheStrategy DATA = new Strategy(true);
    public static final DiskCacheStrategy RESOURCE = new Strategy(true);
    public static final DiskCacheStrategy AUTOMATIC = new Strategy(true);

    private static final class Strategy extends DiskCacheStrategy {
        private final boolean cacheData;

        Strategy(boolean cacheData) {
            this.cacheData = cacheData;
        }

        @Override
        public boolean isDataCacheable() {
            return cacheData;
        }
    }
}
