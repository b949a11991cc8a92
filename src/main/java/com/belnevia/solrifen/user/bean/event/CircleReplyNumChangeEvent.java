package com.belnevia.solrifen.user.bean.event;

/**
 * The number of unread circle replies changed.
 */
public class CircleReplyNumChangeEvent {
    private int num;

    public CircleReplyNumChangeEvent() {
    }

    public CircleReplyNumChangeEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
