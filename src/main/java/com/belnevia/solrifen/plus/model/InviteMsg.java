/*
 * Holds a tribe invitation's content, title and tribe id, exposing only getters, so callers cannot
 * change an invitation once it exists.
 */
package com.belnevia.solrifen.plus.model;

/**
 * A tribe invitation message.
 */
public class InviteMsg {
    private String content;
    private String title;
    private String tribeId;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getTribeId() {
        return tribeId;
    }
}
