package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the sticker (note) noteId was deleted.
 */
public class ExpandStickerDelEvent {
    public String noteId;
}
