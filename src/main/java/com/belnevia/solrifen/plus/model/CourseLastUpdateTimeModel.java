package com.belnevia.solrifen.plus.model;

/**
 * The time the course table last changed on the server.
 */
public class CourseLastUpdateTimeModel {
    private long lastTimestamp;

    public long getLastTimestamp() {
        return lastTimestamp;
    }
}
