package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reusable byte and int arrays for decoding, kept up to a size limit in bytes; the arrays used
 * least recently go first.
 */
public final class LruArrayPool implements ArrayPool {

    private final int maxBytes;
    private int currentBytes;
    private final LinkedHashMap<String, List<Object>> pools = new LinkedHashMap<>(16, 0.75f, true);

    public LruArrayPool(int maxBytes) {
        this.maxBytes = Math.max(0, maxBytes);
    }

    @Override
    public synchronized <T> void put(T array) {
        if (array == null || !array.getClass().isArray()) {
            return;
        }
        int bytes = bytesOf(array);
        if (bytes > maxBytes / 2) {
            return;
        }
        String key = key(array.getClass(), Array.getLength(array));
        List<Object> list = pools.get(key);
        if (list == null) {
            list = new ArrayList<>();
            pools.put(key, list);
        }
        list.add(array);
        currentBytes += bytes;
        evict(maxBytes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(int size, Class<T> arrayClass) {
        List<Object> list = pools.get(key(arrayClass, size));
        if (list != null && !list.isEmpty()) {
            Object array = list.remove(list.size() - 1);
            currentBytes -= bytesOf(array);
            return (T) array;
        }
        return (T) Array.newInstance(arrayClass.getComponentType(), size);
    }

    @Override
    public synchronized void clearMemory() {
        evict(0);
    }

    @Override
    public synchronized void trimMemory(int level) {
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            evict(maxBytes / 2);
        }
    }

    private void evict(int target) {
        while (currentBytes > target && !pools.isEmpty()) {
            Map.Entry<String, List<Object>> eldest = pools.entrySet().iterator().next();
            List<Object> list = eldest.getValue();
            if (list.isEmpty()) {
                pools.remove(eldest.getKey());
                continue;
            }
            currentBytes -= bytesOf(list.remove(list.size() - 1));
            if (list.isEmpty()) {
                pools.remove(eldest.getKey());
            }
        }
    }

    private static String key(Class<?> arrayClass, int size) {
        return arrayClass.getName() + ":" + size;
    }

    private static int bytesOf(Object array) {
        int length = Array.getLength(array);
        Class<?> c = array.getClass().getComponentType();
        if (c == int.class || c == float.class) {
            return length * 4;
        }
        if (c == long.class || c == double.class) {
            return length * 8;
        }
        if (c == short.class || c == char.class) {
            return length * 2;
        }
        return length;
    }
}
