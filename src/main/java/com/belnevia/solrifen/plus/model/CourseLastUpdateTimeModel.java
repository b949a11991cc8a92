package com.belnevia.solrifen.plus.model;

import java.util.List;

public class CourseLastUpdateTimeModel {
    private long lastTimestamp;

    public long getLastTimestamp() {
        return lastTimestamp;
    }
}
