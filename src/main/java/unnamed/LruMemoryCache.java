package unnamed;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.bumptech.glide.load.engine.cache.MemoryCache;

/** Decoded images kept in memory up to a size in bytes, least recently used first out. */
public final class LruMemoryCache implements MemoryCache {

    private final LruCache<String, Object> cache;

    public LruMemoryCache(long maxSizeBytes) {
        int max = (int) Math.max(1L, Math.min(Integer.MAX_VALUE, maxSizeBytes));
        cache = new LruCache<String, Object>(max) {
            @Override
            protected int sizeOf(String key, Object value) {
                return Math.max(1, sizeInBytes(value));
            }
        };
    }

    static int sizeInBytes(Object value) {
        if (value instanceof Bitmap) {
            return ((Bitmap) value).getByteCount();
        }
        if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
            return ((BitmapDrawable) value).getBitmap().getByteCount();
        }
        return 1;
    }

    public Object get(String key) {
        return cache.get(key);
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }

    public Object remove(String key) {
        return cache.remove(key);
    }

    @Override
    public long getCurrentSize() {
        return cache.size();
    }

    @Override
    public long getMaxSize() {
        return cache.maxSize();
    }

    @Override
    public void clearMemory() {
        cache.evictAll();
    }

    @Override
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            cache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            cache.trimToSize(cache.maxSize() / 2);
        }
    }
}
