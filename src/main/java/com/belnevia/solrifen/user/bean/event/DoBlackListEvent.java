package com.belnevia.solrifen.user.bean.event;

/**
 * The block list changed: type 1 added, 2 removed.
 */
public class DoBlackListEvent {
    private int type;

    public DoBlackListEvent() {
    }

    public DoBlackListEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
