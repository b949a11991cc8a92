package com.belnevia.solrifen.user.bean.event;

/**
 * A search word picked in the assistant search.
 */
public class BoyaSearchEvent {
    private String text;

    public BoyaSearchEvent() {
    }

    public BoyaSearchEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
