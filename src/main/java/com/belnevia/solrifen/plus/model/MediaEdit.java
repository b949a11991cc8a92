package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: a school account's description or icon was edited.
 */
public class MediaEdit {
    public String desc;
    public String mediaId;
    public String img;
}
