/*
 * Event carrying a position and a reselect flag. Both are required by the only constructor and can
 * be changed afterwards.
 */
package com.belnevia.solrifen.user.bean.event;

public class MsgRefreshEvent {

    private boolean isReselcet;
    private int position;

    /**
     * Arguments come position first, then the flag, which is the reverse of the field declaration
     * order.
     */
    public MsgRefreshEvent(int position,boolean isReselcet) {
        this.position = position;
        this.isReselcet = isReselcet;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isReselcet() {
        return isReselcet;
    }

    public void setReselcet(boolean reselcet) {
        isReselcet = reselcet;
    }
}
