/*
 * Carries one run record between Android components as a Parcelable. The record holds cost in
 * seconds, date, start and end times, mileage, run type, status, an invalid type with its text,
 * and record and motion identifiers. writeToParcel and the Parcel constructor mirror each other:
 * eleven values are written in one fixed sequence and read back in that sequence, so the two must
 * change together. No value is checked or converted; each getter returns what was last set or
 * read.
 */
package com.solvelor.hyrun.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HYRunRunEntity implements Parcelable {

    /**
     * int fields stay 0 and String fields stay null when never set. Those defaults are parcelled
     * unchanged, and a null String reads back as null.
     */
    private int costSeconds;
    private String date;
    private String endTime;
    private int invalidType;
    private String invalidTypeStr;
    private int mileage;
    private long recordId;
    private int runType;
    private String startTime;
    private int status;
    /**
     * motionId is the last value written and read, as a long. The reader must use readLong at that
     * slot to match writeLong.
     */
    private long motionId;

    public long getMotionId() {
        return motionId;
    }

    public void setMotionId(long motionId) {
        this.motionId = motionId;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getInvalidType() {
        return invalidType;
    }

    public void setInvalidType(int invalidType) {
        this.invalidType = invalidType;
    }

    public String getInvalidTypeStr() {
        return invalidTypeStr;
    }

    public void setInvalidTypeStr(String invalidTypeStr) {
        this.invalidTypeStr = invalidTypeStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.costSeconds);
        dest.writeString(this.date);
        dest.writeString(this.endTime);
        dest.writeInt(this.invalidType);
        dest.writeString(this.invalidTypeStr);
        dest.writeInt(this.mileage);
        dest.writeLong(this.recordId);
        dest.writeInt(this.runType);
        dest.writeString(this.startTime);
        dest.writeInt(this.status);
        dest.writeLong(this.motionId);
    }

    public HYRunRunEntity() {
    }

    /**
     * Each slot uses the read call matching its write call. recordId and motionId are longs; the
     * rest are ints or Strings.
     */
    protected HYRunRunEntity(Parcel in) {
        this.costSeconds = in.readInt();
        this.date = in.readString();
        this.endTime = in.readString();
        this.invalidType = in.readInt();
        this.invalidTypeStr = in.readString();
        this.mileage = in.readInt();
        this.recordId = in.readLong();
        this.runType = in.readInt();
        this.startTime = in.readString();
        this.status = in.readInt();
        this.motionId = in.readLong();

    }

    /**
     * The framework's entry point for unparcelling. createFromParcel delegates to the protected
     * constructor, and newArray sizes arrays.
     */
    public static final Parcelable.Creator<HYRunRunEntity> CREATOR = new Parcelable.Creator<HYRunRunEntity>() {
        @Override
        public HYRunRunEntity createFromParcel(Parcel source) {
            return new HYRunRunEntity(source);
        }

        @Override
        public HYRunRunEntity[] newArray(int size) {
            return new HYRunRunEntity[size];
        }
    };
}
