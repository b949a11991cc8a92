/*
 * Groups a task's progress summary with a list of detail records. The summary covers the
 * completion flag, completed mileage and times, target mileage and times, status, type and a pause
 * reason. The class has no ORMLite annotations and does not implement Parcelable. It is a plain
 * holder: getters return whatever the setters last stored, or the defaults 0, false and null.
 */
package com.solvelor.hyrun.entity;

import java.util.List;

public class HYRunWMTDeatailEntity {


    private boolean complete;
    private int completeMileage;
    private int completeTimes;
    /**
     * mileage is a double while completeMileage is an int. Comparing them widens the int, so a
     * completed value of 5 is compared as 5.0.
     */
    private double mileage;
    /**
     * taskPauseReason stays null unless setTaskPauseReason supplies a value.
     */
    private String taskPauseReason;
    private int taskStatus;
    private int taskType;
    private int times;


    /**
     * record is null until setRecord is called. setRecord stores the given list itself without
     * copying it, so later changes made through the caller's reference show up through getRecord.
     */
    private List<HYRunTDetailListEntity> record;

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public int getCompleteMileage() {
        return completeMileage;
    }

    public void setCompleteMileage(int completeMileage) {
        this.completeMileage = completeMileage;
    }

    public int getCompleteTimes() {
        return completeTimes;
    }

    public void setCompleteTimes(int completeTimes) {
        this.completeTimes = completeTimes;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getTaskPauseReason() {
        return taskPauseReason;
    }

    public void setTaskPauseReason(String taskPauseReason) {
        this.taskPauseReason = taskPauseReason;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public List<HYRunTDetailListEntity> getRecord() {
        return record;
    }

    public void setRecord(List<HYRunTDetailListEntity> record) {
        this.record = record;
    }
}
