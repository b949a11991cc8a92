/*
 * Checked exception whose getMessage returns the text given to its constructor.
 */
package com.solvelor.hyrun.exception;

/**
 * @ClassName: SDUnavailableException
 */

public class SDUnavailableException extends Exception {
    private String msg = null;

    public SDUnavailableException(String msg) {
        super();
        // super() gets no message, so this field alone supplies getMessage's result.
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
