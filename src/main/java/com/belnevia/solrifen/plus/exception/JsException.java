package com.belnevia.solrifen.plus.exception;

/**
 * Carries the JS console log to the crash report when the user uploads it from the about page.
 */
public class JsException extends Exception {

    public JsException(String message) {
        super(message);
    }
}
