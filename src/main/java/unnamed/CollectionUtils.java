/*
 * Each overload counts null as empty, so callers need no separate null check before testing a
 * collection, map or array.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/** Null-safe emptiness checks of collections, maps and arrays. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
