/*
 * Holds one task's full detail: targets such as mileage and times, progress such as completed
 * mileage and times, time windows, photo settings, speed values, path data and per-day limits. The
 * same object travels through two channels. ORMLite stores each DatabaseField as a column of the
 * HYRunTaskDetailEntity table, and the Parcelable methods move the object between Android
 * components. The channels are independent, so a new field needs a DatabaseField annotation for
 * storage and matching lines in both writeToParcel and the Parcel constructor for transfer.
 * Declaration order affects neither channel.
 */
package com.solvelor.hyrun.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The explicit tableName keeps the stored table name fixed, whatever the class is called.
 */
@DatabaseTable(tableName = "HYRunTaskDetailEntity")
public class HYRunTaskDetailEntity implements Parcelable {

    /**
     * sqlId is the local row key: column "id", assigned by the database on insert. It is also
     * parcelled, so a parcelled copy keeps the same row identity.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int sqlId;

    @DatabaseField
    private int taskStatus;
    @DatabaseField
    private String summary;
    @DatabaseField
    private String day;

    @DatabaseField
    private boolean complete;
    @DatabaseField
    private int completeMileage;
    @DatabaseField
    private int completePeriodTimes;
    @DatabaseField
    private int completeTimes;
    @DatabaseField
    private String createTime;
    @DatabaseField
    private int fastestSpeed;
    /**
     * id is stored under column "httpid". Without that name it would default to "id", the same
     * column sqlId already uses.
     */
    @DatabaseField(columnName = "httpid")
    private int id;
    @DatabaseField
    private int loopType;
    /**
     * mileage and onceMileage are doubles, while completeMileage is an int. The Parcel code uses
     * writeDouble and readDouble for the doubles, so changing a field's type means updating both
     * calls.
     */
    @DatabaseField
    private double mileage;
    @DatabaseField
    private double onceMileage;
    @DatabaseField
    private String name;
    @DatabaseField
    private int periodTimes;
    @DatabaseField
    private boolean photoEnd;
    @DatabaseField
    private int photoMinutes;
    @DatabaseField
    private boolean photoStart;
    @DatabaseField
    private int taskType;
    @DatabaseField
    private int slowestSpeed;
    @DatabaseField
    private String startTimeBegin;
    @DatabaseField
    private String startTimeEnd;
    @DatabaseField
    private String taskEndTime;
    @DatabaseField
    private int taskId;

    /**
     * These userTaskId accessors sit above the field they use. Java resolves fields regardless of
     * declaration order, so the placement has no effect.
     */
    public int getUserTaskId() {
        return userTaskId;
    }

    public void setUserTaskId(int userTaskId) {
        this.userTaskId = userTaskId;
    }

    @DatabaseField
    private String taskStartTime;
    @DatabaseField
    private int times;
    @DatabaseField
    private int uid;
    @DatabaseField
    private String updateTime;
    @DatabaseField
    private int userTaskId;
    @DatabaseField
    private int pathType;
    @DatabaseField
    private int pathId;
    @DatabaseField
    private String pathName;
    @DatabaseField
    private String pathPoints;
    @DatabaseField
    private String runStartTime;
    @DatabaseField
    private int pathRadius;

    public int getPathMatch() {
        return pathMatch;
    }

    public void setPathMatch(int pathMatch) {
        this.pathMatch = pathMatch;
    }

    /**
     * pathMatch, dayMaxTimes and todayRunTimes are the last three values in the Parcel layout,
     * after pathRadius.
     */
    @DatabaseField
    private int pathMatch;

    public int getDayMaxTimes() {
        return dayMaxTimes;
    }

    public void setDayMaxTimes(int dayMaxTimes) {
        this.dayMaxTimes = dayMaxTimes;
    }

    @DatabaseField
    private int dayMaxTimes;

    public int getTodayRunTimes() {
        return todayRunTimes;
    }

    public void setTodayRunTimes(int todayRunTimes) {
        this.todayRunTimes = todayRunTimes;
    }

    @DatabaseField
    private int todayRunTimes;

    /**
     * ORMLite needs a no-argument constructor to build objects when reading rows. This one leaves
     * every field at its default: 0, false or null.
     */
    public HYRunTaskDetailEntity() {
    }

    /**
     * Reads all 39 fields in exactly the order writeToParcel writes them, from sqlId to
     * todayRunTimes. If writeToParcel gained a writeInt before createTime with no matching readInt
     * here, createTime would decode that int's bytes as a String, and every later field would be
     * misread.
     */
    protected HYRunTaskDetailEntity(Parcel in) {
        this.sqlId = in.readInt();
        // readByte() != 0 turns the stored byte back into a boolean: 1 gives true and 0 gives
        // false. photoEnd and photoStart use the same conversion.
        this.complete = in.readByte() != 0;
        this.completeMileage = in.readInt();
        this.completePeriodTimes = in.readInt();
        this.completeTimes = in.readInt();
        this.createTime = in.readString();
        this.fastestSpeed = in.readInt();
        this.id = in.readInt();
        this.loopType = in.readInt();
        // mileage and onceMileage are read as doubles to match writeDouble. Reading them as ints
        // would leave the following reads out of step.
        this.mileage = in.readDouble();
        this.onceMileage = in.readDouble();
        this.name = in.readString();
        this.periodTimes = in.readInt();
        this.photoEnd = in.readByte() != 0;
        this.photoMinutes = in.readInt();
        this.photoStart = in.readByte() != 0;
        this.taskType = in.readInt();
        this.slowestSpeed = in.readInt();
        this.startTimeBegin = in.readString();
        this.startTimeEnd = in.readString();
        this.taskEndTime = in.readString();
        this.taskId = in.readInt();
        this.taskStartTime = in.readString();
        this.times = in.readInt();
        this.uid = in.readInt();
        this.updateTime = in.readString();
        // day, summary and taskStatus are read after updateTime, not at their declaration
        // positions near the top. The write side places them in the same slots.
        this.day = in.readString();
        this.summary = in.readString();
        this.taskStatus = in.readInt();
        this.userTaskId = in.readInt();
        this.pathType = in.readInt();
        this.pathId = in.readInt();
        this.pathName = in.readString();
        this.pathPoints = in.readString();
        this.runStartTime = in.readString();
        this.pathRadius = in.readInt();
        this.pathMatch = in.readInt();
        this.dayMaxTimes = in.readInt();
        this.todayRunTimes = in.readInt();

    }

    /**
     * Writes the same 39 values in the same order the Parcel constructor reads them. Any change
     * here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sqlId);
        // A boolean has no direct Parcel slot here, so each is written as one byte, 1 or 0, and
        // read back with readByte.
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.completeMileage);
        dest.writeInt(this.completePeriodTimes);
        dest.writeInt(this.completeTimes);
        dest.writeString(this.createTime);
        dest.writeInt(this.fastestSpeed);
        dest.writeInt(this.id);
        dest.writeInt(this.loopType);
        dest.writeDouble(this.mileage);
        dest.writeDouble(this.onceMileage);
        dest.writeString(this.name);
        dest.writeInt(this.periodTimes);
        dest.writeByte(this.photoEnd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.photoMinutes);
        dest.writeByte(this.photoStart ? (byte) 1 : (byte) 0);
        dest.writeInt(this.taskType);
        dest.writeInt(this.slowestSpeed);
        dest.writeString(this.startTimeBegin);
        dest.writeString(this.startTimeEnd);
        dest.writeString(this.taskEndTime);
        dest.writeInt(this.taskId);
        dest.writeString(this.taskStartTime);
        dest.writeInt(this.times);
        dest.writeInt(this.uid);
        dest.writeString(this.updateTime);
        // day, summary and taskStatus go here, after updateTime, which keeps this side aligned
        // with the reader.
        dest.writeString(this.day);
        dest.writeString(this.summary);
        dest.writeInt(this.taskStatus);
        dest.writeInt(this.userTaskId);
        dest.writeInt(this.pathType);
        dest.writeInt(this.pathId);
        dest.writeString(this.pathName);
        dest.writeString(this.pathPoints);
        dest.writeString(this.runStartTime);
        dest.writeInt(this.pathRadius);
        dest.writeInt(this.pathMatch);
        dest.writeInt(this.dayMaxTimes);
        dest.writeInt(this.todayRunTimes);
    }


    public double getOnceMileage() {
        return onceMileage;
    }

    public void setOnceMileage(double onceMileage) {
        this.onceMileage = onceMileage;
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

    /**
     * sqlId is 0 for an object that has never been stored, read from a row or parcel, or set. The
     * database fills it only on insert.
     */
    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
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

    /**
     * Returns the value of the "httpid" column, not the local row key; getSqlId returns the row
     * key.
     */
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

    public String getTaskEndTime() {
        return taskEndTime;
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

    public String getTaskStartTime() {
        return taskStartTime;
    }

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

    public String getRunStartTime() {
        return runStartTime;
    }

    public void setRunStartTime(String runStartTime) {
        this.runStartTime = runStartTime;
    }

    public int getPathRadius() {
        return pathRadius;
    }

    public void setPathRadius(int pathRadius) {
        this.pathRadius = pathRadius;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The unqualified name Creator resolves to Parcelable.Creator, which this class inherits as a
     * member type by implementing Parcelable. The framework calls createFromParcel, which
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<HYRunTaskDetailEntity> CREATOR = new Creator<HYRunTaskDetailEntity>() {
        @Override
        public HYRunTaskDetailEntity createFromParcel(Parcel source) {
            return new HYRunTaskDetailEntity(source);
        }

        @Override
        public HYRunTaskDetailEntity[] newArray(int size) {
            return new HYRunTaskDetailEntity[size];
        }
    };
}
