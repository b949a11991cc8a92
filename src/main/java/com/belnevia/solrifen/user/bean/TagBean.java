package com.belnevia.solrifen.user.bean;

/**
 * A tag; status > 0 marks it chosen.
 */
public class TagBean {
    private String tagName;
    private int status;

    public String getTagName() {
        return tagName;
    }

    public int getStatus() {
        return status;
    }
}
