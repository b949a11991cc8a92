package com.solvelor.hyrun.entity;

/**
 * A time window in which a task may be run: s start, e end (as HYDateUtils.getStringToTime reads them).
 */
public class HYRunStartTimeEntity {
    private String s;
    private String e;

    public String getS() {
        return s;
    }

    public String getE() {
        return e;
    }
}
