package com.belnevia.solrifen.user.bean.event;

/**
 * A task was handled quickly; operate is the operation done (e.g. PASS). position is the list row, -1 when none is named.
 */
public class QuickDealEvent {
    private String operate;
    private int position = -1;

    public QuickDealEvent() {
    }

    public QuickDealEvent(String operate) {
        this.operate = operate;
    }

    public String getOperate() {
        return operate;
    }

    public int getPosition() {
        return position;
    }
}
