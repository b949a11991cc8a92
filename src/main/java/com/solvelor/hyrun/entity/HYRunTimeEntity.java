package com.solvelor.hyrun.entity;

/**
 * Server time in seconds.
 */
public class HYRunTimeEntity {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
