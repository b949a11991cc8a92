/*
 * Immutable holder of four counts that only the four-argument constructor sets, since there are no
 * setters.
 */
package com.belnevia.solrifen.user.bean.event;

/**
 * New counts for the red dots of the Me tab.
 */
public class MsgRedEvent {
    private int newVisitNum;
    private int newFansNum;
    private int newFaqNum;
    private int newReplyNum;

    /**
     * Every count stays 0 when this constructor is used.
     */
    public MsgRedEvent() {
    }

    public MsgRedEvent(int newVisitNum, int newFansNum, int newFaqNum, int newReplyNum) {
        this.newVisitNum = newVisitNum;
        this.newFansNum = newFansNum;
        this.newFaqNum = newFaqNum;
        this.newReplyNum = newReplyNum;
    }

    public int getNewVisitNum() {
        return newVisitNum;
    }

    public int getNewFansNum() {
        return newFansNum;
    }

    public int getNewFaqNum() {
        return newFaqNum;
    }

    public int getNewReplyNum() {
        return newReplyNum;
    }
}
