package com.belnevia.solrifen.plus.model;

import java.util.List;

public class NotWriteEvent {
    private String notEvent;

    public NotWriteEvent(String notEvent) {
        this.notEvent = notEvent;
    }


    public String getNotEvent() {
        return notEvent;
    }
}
