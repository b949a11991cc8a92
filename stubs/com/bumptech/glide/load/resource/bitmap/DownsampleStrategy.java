// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load.resource.bitmap;

/** How far a decoded image may be scaled towards the requested size. */
public abstract class DownsampleStrategy {

    /** The scale (at most 1 means smaller or equal) for a source of this size shown at the requested size. */
    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    /** Fits the whole image inside the requested size. */
    public static final DownsampleStrategy FIT_CENTER = new DownsampleStrategy() {
        @Override
        public float getScaleFactor(int sw, int sh, int rw, int rh) {
            return Math.min(rw / (float) sw, rh / (float) sh);
        }
    };

    /** Covers the requested size, cropping the rest. */
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy() {
        @Override
        public float getScaleFactor(int sw, int sh, int rw, int rh) {
            return Math.max(rw / (float) sw, rh / (float) sh);
        }
    };

    /** Like FIT_CENTER but never enlarges. */
    public static final DownsampleStrategy CENTER_INSIDE = new DownsampleStrategy() {
        @Override
        public float getScaleFactor(int sw, int sh, int rw, int rh) {
            return Math.min(1f, FIT_CENTER.getScaleFactor(sw, sh, rw, rh));
        }
    };

    /** Keeps at least the requested size in both directions. */
    public static final DownsampleStrategy AT_LEAST = new DownsampleStrategy() {
        @Override
        public float getScaleFactor(int sw, int sh, int rw, int rh) {
            return Math.min(1f, CENTER_OUTSIDE.getScaleFactor(sw, sh, rw, rh));
        }
    };

    /** Keeps at most the requested size in both directions. */
    public static final DownsampleStrategy AT_MOST = CENTER_INSIDE;

    /** Keeps the source size. */
    public static final DownsampleStrategy NONE = new DownsampleStrategy() {
        @Override
        public float getScaleFactor(int sw, int sh, int rw, int rh) {
            return 1f;
        }
    };

    public static final DownsampleStrategy DEFAULT = CENTER_OUTSIDE;
}
