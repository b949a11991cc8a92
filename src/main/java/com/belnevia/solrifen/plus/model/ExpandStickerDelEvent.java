package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ExpandStickerDelEvent {
    public String noteId;
}
