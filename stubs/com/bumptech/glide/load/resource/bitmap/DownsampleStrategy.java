// Stand-in for Glide 4's DownsampleStrategy (the served Glide does not fit this project's renamed
// Glide classes): how far a decoded image is scaled down for its target size.
package com.bumptech.glide.load.resource.bitmap;

public abstract class DownsampleStrategy {

    /** Scale factor (at most 1) for a source of the given size shown at the requested size. */
    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    /** Whole image inside the target. */
    public static final DownsampleStrategy FIT_CENTER = new DownsampleStrategy() {
        @Override
        public float getScaleFactor(int sw, int sh, int rw, int rh) {
            return Math.min(1f, Math.min(rw / (float) sw, rh / (float) sh));
        }
    };

    /** Image covering the target. */
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy() {
        @Override
        public float getScaleFactor(int sw, int sh, int rw, int rh) {
            return Math.min(1f, Math.max(rw / (float) sw, rh / (float) sh));
        }
    };

    public static final DownsampleStrategy AT_LEAST = CENTER_OUTSIDE;
    public static final DownsampleStrategy AT_MOST = FIT_CENTER;
    public static final DownsampleStrategy CENTER_INSIDE = FIT_CENTER;

    /** Never scaled. */
    public static final DownsampleStrategy NONE = new DownsampleStrategy() {
        @Override
        public float getScaleFactor(int sw, int sh, int rw, int rh) {
            return 1f;
        }
    };

    public static final DownsampleStrategy DEFAULT = CENTER_OUTSIDE;
}
