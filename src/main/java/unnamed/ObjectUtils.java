/*
 * Fails fast on null: returns the object unchanged, or throws NullPointerException carrying the
 * caller's message.
 */
package unnamed;

/** Null checks with a message. */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
