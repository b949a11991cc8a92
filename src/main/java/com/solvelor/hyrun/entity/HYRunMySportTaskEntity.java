/*
 * Holds one sport task as a plain bean that Android can pass between components as a Parcelable;
 * it carries no ORMLite or fastjson annotations. Two getters do more than return a field:
 * getTaskStartTime and getTaskEndTime fall back to startTime and endTime when the task-specific
 * value is null or empty, while getStartTime and getEndTime return the raw fields. writeToParcel
 * stores raw field values, never the fallback, and the Parcel constructor must read them back in
 * the same order and with the same types. Booleans travel as single bytes.
 */
package com.solvelor.hyrun.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class HYRunMySportTaskEntity implements Parcelable {
    /**
     * complete, photoEnd and photoStart are the three booleans. Each is parceled as byte 1 or 0,
     * because the writer here stores bytes rather than booleans.
     */
    private boolean complete;
    /**
     * completeMileage is an int, while mileage and onceMileage are doubles; this class does no
     * arithmetic between them.
     */
    private int completeMileage;
    private int completePeriodTimes;
    private int completeTimes;
    private String createTime;
    private int fastestSpeed;
    private int id;
    private int loopType;
    private double mileage;
    private String name;
    private int periodTimes;
    private boolean photoEnd;
    private int photoMinutes;
    private boolean photoStart;
    private int taskType;
    private int slowestSpeed;
    /**
     * startTimeBegin and startTimeEnd, like every time field here, are plain Strings with no
     * parsing or format check in this class.
     */
    private String startTimeBegin;
    private String startTimeEnd;
    private String summary;
    /**
     * taskEndTime has endTime as its fallback in getTaskEndTime, and taskStartTime has startTime
     * in getTaskStartTime. Both fields of each pair are parceled separately.
     */
    private String taskEndTime;
    private String endTime;
    /**
     * An int here, while HYRunDetailEntity keeps taskId as a long.
     */
    private int taskId;
    private String taskStartTime;
    private String startTime;
    private int taskStatus;
    private String taskPauseReason;
    private int times;
    private int uid;
    private String updateTime;
    private int pathType;
    private int pathId;
    private String pathName;
    private String pathPoints;
    private String runStartTime;
    /**
     * An int like HYRunDetailEntity's pathMatch, so the value copies across without conversion.
     */
    private int pathMatch;
    /**
     * Parceled last, so any field added after it must also be written and read after it.
     */
    private double onceMileage;//单次里程

    public double getOnceMileage() {
        return onceMileage;
    }

    public void setOnceMileage(double onceMileage) {
        this.onceMileage = onceMileage;
    }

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

    public int getCompletePeriodTimes() {
        return completePeriodTimes;
    }

    public void setCompletePeriodTimes(int completePeriodTimes) {
        this.completePeriodTimes = completePeriodTimes;
    }

    public int getCompleteTimes() {
        return completeTimes;
    }

    public void setCompleteTimes(int completeTimes) {
        this.completeTimes = completeTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFastestSpeed() {
        return fastestSpeed;
    }

    public void setFastestSpeed(int fastestSpeed) {
        this.fastestSpeed = fastestSpeed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLoopType() {
        return loopType;
    }

    public void setLoopType(int loopType) {
        this.loopType = loopType;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPeriodTimes() {
        return periodTimes;
    }

    public void setPeriodTimes(int periodTimes) {
        this.periodTimes = periodTimes;
    }

    public boolean isPhotoEnd() {
        return photoEnd;
    }

    public void setPhotoEnd(boolean photoEnd) {
        this.photoEnd = photoEnd;
    }

    public int getPhotoMinutes() {
        return photoMinutes;
    }

    public void setPhotoMinutes(int photoMinutes) {
        this.photoMinutes = photoMinutes;
    }

    public boolean isPhotoStart() {
        return photoStart;
    }

    public void setPhotoStart(boolean photoStart) {
        this.photoStart = photoStart;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskPauseReason() {
        return taskPauseReason;
    }

    public void setTaskPauseReason(String taskPauseReason) {
        this.taskPauseReason = taskPauseReason;
    }

    public int getSlowestSpeed() {
        return slowestSpeed;
    }

    public void setSlowestSpeed(int slowestSpeed) {
        this.slowestSpeed = slowestSpeed;
    }

    public String getStartTimeBegin() {
        return startTimeBegin;
    }

    public void setStartTimeBegin(String startTimeBegin) {
        this.startTimeBegin = startTimeBegin;
    }

    public String getStartTimeEnd() {
        return startTimeEnd;
    }

    public void setStartTimeEnd(String startTimeEnd) {
        this.startTimeEnd = startTimeEnd;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so either falls back to
     * endTime. For example, taskEndTime "" with endTime "B" returns "B". A non-empty taskEndTime
     * wins even if endTime is set. If both are empty, the result is whatever endTime holds, null
     * or "".
     */
    public String getTaskEndTime() {
        return TextUtils.isEmpty(taskEndTime) ? endTime : taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Same rule as getTaskEndTime, with startTime as the fallback: a null taskStartTime and a
     * startTime of "A" returns "A".
     */
    public String getTaskStartTime() {
        return TextUtils.isEmpty(taskStartTime) ? startTime : taskStartTime;
    }

    /**
     * Stores the raw value. An empty string set here is kept, but it still makes getTaskStartTime
     * fall back.
     */
    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public int getPathId() {
        return pathId;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getPathPoints() {
        return pathPoints;
    }

    public void setPathPoints(String pathPoints) {
        this.pathPoints = pathPoints;
    }

    public String getRunStartTime() {
        return runStartTime;
    }

    public void setRunStartTime(String runStartTime) {
        this.runStartTime = runStartTime;
    }

    public int getPathMatch() {
        return pathMatch;
    }

    public void setPathMatch(int pathMatch) {
        this.pathMatch = pathMatch;
    }

    /**
     * Returns endTime itself, with no fallback, unlike getTaskEndTime.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns startTime itself; getTaskStartTime is the accessor that prefers taskStartTime.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Leaves every field at its Java default of false, 0, 0.0 or null, so the fallback getters
     * return null until one field of each time pair is set.
     */
    public HYRunMySportTaskEntity() {

    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in a fixed order with no names, so the Parcel constructor must read the
     * same types in the same order. A single mismatch shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as bytes here: true becomes 1 and false becomes 0.
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.completeMileage);
        dest.writeInt(this.completePeriodTimes);
        dest.writeInt(this.completeTimes);
        dest.writeString(this.createTime);
        dest.writeInt(this.fastestSpeed);
        dest.writeInt(this.id);
        dest.writeInt(this.loopType);
        dest.writeDouble(this.mileage);
        dest.writeString(this.name);
        dest.writeInt(this.periodTimes);
        dest.writeByte(this.photoEnd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.photoMinutes);
        dest.writeByte(this.photoStart ? (byte) 1 : (byte) 0);
        dest.writeInt(this.taskType);
        dest.writeInt(this.slowestSpeed);
        dest.writeString(this.startTimeBegin);
        dest.writeString(this.startTimeEnd);
        dest.writeString(this.summary);
        // The raw taskEndTime and endTime are both written, not getTaskEndTime. This lets the
        // receiver still tell an empty taskEndTime from a set one, and it applies the same
        // fallback on its side.
        dest.writeString(this.taskEndTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.taskId);
        dest.writeString(this.taskStartTime);
        dest.writeString(this.startTime);
        dest.writeInt(this.taskStatus);
        dest.writeString(this.taskPauseReason);
        dest.writeInt(this.times);
        dest.writeInt(this.uid);
        dest.writeString(this.updateTime);
        dest.writeInt(this.pathType);
        dest.writeInt(this.pathId);
        dest.writeString(this.pathName);
        dest.writeString(this.pathPoints);
        dest.writeString(this.runStartTime);
        dest.writeInt(this.pathMatch);
        dest.writeDouble(this.onceMileage);
    }

    /**
     * Mirrors writeToParcel field by field. It is protected, so code outside the package and
     * subclasses gets objects through CREATOR.
     */
    protected HYRunMySportTaskEntity(Parcel in) {
        // Any non-zero byte reads as true, so a 1 written for true always round-trips.
        this.complete = in.readByte() != 0;
        this.completeMileage = in.readInt();
        this.completePeriodTimes = in.readInt();
        this.completeTimes = in.readInt();
        this.createTime = in.readString();
        this.fastestSpeed = in.readInt();
        this.id = in.readInt();
        this.loopType = in.readInt();
        this.mileage = in.readDouble();
        this.name = in.readString();
        this.periodTimes = in.readInt();
        this.photoEnd = in.readByte() != 0;
        this.photoMinutes = in.readInt();
        this.photoStart = in.readByte() != 0;
        this.taskType = in.readInt();
        this.slowestSpeed = in.readInt();
        this.startTimeBegin = in.readString();
        this.startTimeEnd = in.readString();
        this.summary = in.readString();
        this.taskEndTime = in.readString();
        this.endTime = in.readString();
        this.taskId = in.readInt();
        this.taskStartTime = in.readString();
        this.startTime = in.readString();
        this.taskStatus = in.readInt();
        this.taskPauseReason = in.readString();
        this.times = in.readInt();
        this.uid = in.readInt();
        this.updateTime = in.readString();
        this.pathType = in.readInt();
        this.pathId = in.readInt();
        this.pathName = in.readString();
        this.pathPoints = in.readString();
        this.runStartTime = in.readString();
        this.pathMatch = in.readInt();
        this.onceMileage = in.readDouble();
    }

    /**
     * Android requires this static CREATOR to rebuild the object from a Parcel. createFromParcel
     * delegates to the constructor above, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<HYRunMySportTaskEntity> CREATOR = new Creator<HYRunMySportTaskEntity>() {
        @Override
        public HYRunMySportTaskEntity createFromParcel(Parcel source) {
            return new HYRunMySportTaskEntity(source);
        }

        @Override
        public HYRunMySportTaskEntity[] newArray(int size) {
            return new HYRunMySportTaskEntity[size];
        }
    };
}
