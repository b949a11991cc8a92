/*
 * Thin wrapper over android.util.Log in which every call writes only while the static enabled
 * switch is true.
 */
package unnamed;

import android.util.Log;

public class Logger {

    /**
     * Starts false, and no method in this class changes it.
     */
    private static boolean enabled = false;

    public static void i(String tag, String msg) {
        if (enabled) {
            // Prefixing "" turns a null msg into the text "null", since the Log methods do not
            // accept a null message.
            Log.i(tag, "" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, "" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, "" + msg);
        }
    }

    /**
     * The log* methods forward to d, i, w and e, so the same enabled check applies.
     */
    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String msg) {
        // Messages without a tag are logged at debug level under "Logger".
        d("Logger", msg);
    }
}
