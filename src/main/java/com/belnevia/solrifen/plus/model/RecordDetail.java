package com.belnevia.solrifen.plus.model;

/**
 * One coin record: what it was for, its time and the score change.
 */
public class RecordDetail {
    private String mark;
    private String opTime;
    private int score;
    private long opTimestamp;

    public String getMark() {
        return mark;
    }

    public String getOpTime() {
        return opTime;
    }

    public int getScore() {
        return score;
    }

    public long getOpTimestamp() {
        return opTimestamp;
    }
}
