package unnamed;

import android.util.Log;

/** Debug messages of the location shell, under one tag. */
public final class DebugLog {

    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg == null ? "null" : msg);
    }
}
