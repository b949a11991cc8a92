// Stand-in for Glide 4's GlideException (the served Glide does not fit this project's renamed
// Glide classes): why an image request failed.
package com.bumptech.glide.load.engine;

public final class GlideException extends Exception {

    public GlideException(String message) {
        super(message);
    }

    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
