// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bitmap pool of at most maxSize bytes, keyed by width, height and config; when full, the
 * bitmaps of the least recently used size go first.
 */
public class LruBitmapPool implements BitmapPool {
    private final long maxSize;
    private long currentSize;
    private final LinkedHashMap<String, ArrayDeque<Bitmap>> groups = new LinkedHashMap<>(16, 0.75f, true);

    public LruBitmapPool(long maxSize) {
        this.maxSize = maxSize;
    }

    private static String key(int width, int height, Bitmap.Config config) {
        return width + "x" + height + ":" + config;
    }

    @Override
    public long getMaxSize() {
        return maxSize;
    }

    @Override
    public synchronized void put(Bitmap bitmap) {
        // A null or recycled bitmap is dropped silently here, unlike Glide 4, which throws.
        if (bitmap == null) {
            return;
        }
        long size = bitmap.getAllocationByteCount();
        if (bitmap.isRecycled() || !bitmap.isMutable() || size > maxSize) {
            bitmap.recycle();
            return;
        }
        String key = key(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        ArrayDeque<Bitmap> group = groups.get(key);
        if (group == null) {
            group = new ArrayDeque<>();
            groups.put(key, group);
        }
        group.push(bitmap);
        currentSize += size;
        trimToSize(maxSize);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        Bitmap bitmap;
        synchronized (this) {
            // Only a pooled bitmap with exactly this width, height and config is reused, unlike
            // Glide 4, which can reuse and reconfigure a larger pooled bitmap.
            bitmap = take(key(width, height, config == null ? Bitmap.Config.ARGB_8888 : config));
        }
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
            return bitmap;
        }
        return Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
    }

    private Bitmap take(String key) {
        ArrayDeque<Bitmap> group = groups.get(key);
        if (group == null || group.isEmpty()) {
            return null;
        }
        Bitmap bitmap = group.pop();
        if (group.isEmpty()) {
            groups.remove(key);
        }
        currentSize -= bitmap.getAllocationByteCount();
        return bitmap;
    }

    @Override
    public synchronized void clearMemory() {
        trimToSize(0);
    }

    @Override
    public synchronized void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            trimToSize(maxSize / 2);
        }
    }

    private void trimToSize(long size) {
        Iterator<Map.Entry<String, ArrayDeque<Bitmap>>> it = groups.entrySet().iterator();
        while (currentSize > size && it.hasNext()) {
            ArrayDeque<Bitmap> group = it.next().getValue();
            while (currentSize > size && !group.isEmpty()) {
                Bitmap removed = group.removeLast();
                currentSize -= removed.getAllocationByteCount();
                removed.recycle();
            }
            if (group.isEmpty()) {
                it.remove();
            }
        }
    }
}
