package com.belnevia.solrifen.plus.model;

/**
 * The reply of a create call that only returns the new id (a comment, a post).
 */
public class CommonResult {
    private String id;

    public String getId() {
        return id;
    }
}
