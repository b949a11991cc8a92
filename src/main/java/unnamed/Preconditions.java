/*
 * Rejects null arguments with NullPointerException and otherwise returns the argument, so a check
 * can wrap an assignment.
 */
package unnamed;

/** Argument checks. */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Uses one fixed default message.
     */
    public static <T> T checkNotNull(T arg) {
        return checkNotNull(arg, "Argument must not be null");
    }

    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
