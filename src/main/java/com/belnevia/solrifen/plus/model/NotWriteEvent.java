package com.belnevia.solrifen.plus.model;

/**
 * EventBus event sent by the notice receiver pickers; notEvent names the action, e.g.
 * "to_page_editor".
 */
public class NotWriteEvent {
    private String notEvent;

    public NotWriteEvent(String notEvent) {
        this.notEvent = notEvent;
    }

    public String getNotEvent() {
        return notEvent;
    }
}
