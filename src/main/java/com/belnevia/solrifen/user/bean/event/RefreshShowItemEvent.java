package com.belnevia.solrifen.user.bean.event;

/**
 * The profile items hidden from others changed (comma list).
 */
public class RefreshShowItemEvent {
    private String hideItems;

    public String getHideItems() {
        return hideItems;
    }

    public void setHideItems(String hideItems) {
        this.hideItems = hideItems;
    }
}
