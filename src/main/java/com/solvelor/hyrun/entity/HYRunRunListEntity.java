package com.solvelor.hyrun.entity;

import java.util.List;

/**
 * My runs of a year and the first year with runs.
 */
public class HYRunRunListEntity {
    private List<HYRunRunEntity> records;
    private int startYear;

    public List<HYRunRunEntity> getRecords() {
        return records;
    }

    public int getStartYear() {
        return startYear;
    }
}
