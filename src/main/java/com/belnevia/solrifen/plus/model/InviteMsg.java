package com.belnevia.solrifen.plus.model;

import java.util.List;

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
