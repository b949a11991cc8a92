package com.solvelor.hyrun.entity;

/**
 * A day of a task with its run: date, record id, start time, mileage (metres), duration and audit status (ending in 2: rejected).
 */
public class HYRunTDetailListEntity {
    private String date;
    private int recordId;
    private String startTime;
    private int mileage;
    private int costSeconds;
    private String auditStatus;

    public String getDate() {
        return date;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getMileage() {
        return mileage;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public String getAuditStatus() {
        return auditStatus;
    }
}
