// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load.engine.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Splits a share of the app's memory class between the memory cache (two screens of ARGB
 * pixels), the bitmap pool (four screens) and the array pool (4 MB, 2 MB on low-RAM devices),
 * scaling all three down when they would exceed 40% (33% on low-RAM devices) of the memory class.
 */
public final class MemorySizeCalculator {
    private final int memoryCacheSize;
    private final int bitmapPoolSize;
    private final int arrayPoolSize;

    private MemorySizeCalculator(Builder builder) {
        ActivityManager am = (ActivityManager) builder.context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = am != null && am.isLowRamDevice();
        int memoryClassMb = am != null ? am.getMemoryClass() : 64;
        int maxSize = Math.round(memoryClassMb * 1024 * 1024 * (lowRam ? 0.33f : 0.4f));

        DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
        int screenSize = Math.max(1, metrics.widthPixels) * Math.max(1, metrics.heightPixels) * 4;

        int arrayPool = (lowRam ? 2 : 4) * 1024 * 1024;
        int memoryCache = screenSize * 2;
        int bitmapPool = screenSize * 4;
        int wanted = memoryCache + bitmapPool;
        int available = Math.max(0, maxSize - arrayPool);
        if (wanted > available) {
            float part = available / 6f;
            memoryCache = Math.round(part * 2);
            bitmapPool = Math.round(part * 4);
        }
        memoryCacheSize = memoryCache;
        bitmapPoolSize = bitmapPool;
        arrayPoolSize = arrayPool;
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public int getBitmapPoolSize() {
        return bitmapPoolSize;
    }

    public int getArrayPoolSizeInBytes() {
        return arrayPoolSize;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MemorySizeCalculator build() {
            return new MemorySizeCalculator(this);
        }
    }
}
