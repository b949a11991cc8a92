package com.module.basis.system.net;

/**
 * Keeps the error message of the last failed server call ({@link BaseProtocol}), so that a screen
 * can show why a call that returned nothing failed.
 */
public class NetworkErrorHolder {
    /** Message of the last failed call; null when the last call succeeded. */
    public static volatile String message;
    /** Error code of the last failed call (HTTP status or the server's errCode). */
    public static volatile int code;

    public static void set(int errorCode, String errorMessage) {
        code = errorCode;
        message = errorMessage;
    }

    public static void clear() {
        code = 0;
        message = null;
    }
}
