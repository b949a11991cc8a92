package com.solvelor.hyrun.http;

/**
 * An error of the run module itself (server answer not readable, no server set, ...); its message
 * is shown to the user as it is.
 */
public class HYRunAppException extends RuntimeException {

    private final int code;

    public HYRunAppException(String message) {
        this(-1, message);
    }

    public HYRunAppException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
