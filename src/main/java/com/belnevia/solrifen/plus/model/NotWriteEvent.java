package com.belnevia.solrifen.plus.model;

import java.util.List;

public class NotWriteEvent {
    private String notEvent;

    public NotWriteEvent() {
    }

    public String getNotEvent() {
        return notEvent;
    }
}
