package com.belnevia.solrifen.user.bean.event;

/**
 * A question picked in the assistant chat.
 */
public class BoyaChatEvent {
    private String text;

    public BoyaChatEvent() {
    }

    public BoyaChatEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
