/*
 * Holds a link's id and URL, exposed read-only through getters.
 */
package com.belnevia.solrifen.user.bean;

/**
 * A collected link.
 */
public class LinkBean {
    private String id;
    private String linkUrl;

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
