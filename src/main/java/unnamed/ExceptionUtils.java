package unnamed;

import io.reactivex.exceptions.Exceptions;

/** Rethrows errors that must not be swallowed (virtual machine errors, linkage errors). */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    public static void throwIfFatal(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
