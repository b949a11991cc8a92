/*
 * Holds one education entry as seven strings and passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor share one order: seqNum, campus, major, degreeStr,
 * degree, startTime, endTime.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An education entry of the resume: degree is the picker id, degreeStr its name.
 */
public class ResumeEduExp implements Parcelable {
    private String seqNum;
    private String campus;
    private String major;
    private String degreeStr;
    private String degree;
    private String startTime;
    private String endTime;

    /**
     * Must read in writeToParcel's order. Both degreeStr and degree are strings, so reading them
     * the other way round would not fail; it would silently swap the picker id and its display
     * name.
     */
    protected ResumeEduExp(Parcel in) {
        seqNum = in.readString();
        campus = in.readString();
        major = in.readString();
        degreeStr = in.readString();
        degree = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    public static final Creator<ResumeEduExp> CREATOR = new Creator<ResumeEduExp>() {
        @Override
        public ResumeEduExp createFromParcel(Parcel in) {
            return new ResumeEduExp(in);
        }

        @Override
        public ResumeEduExp[] newArray(int size) {
            return new ResumeEduExp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seqNum);
        dest.writeString(campus);
        dest.writeString(major);
        dest.writeString(degreeStr);
        dest.writeString(degree);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    /**
     * The parameters are alphabetical (campus, degree, endTime, major, seqNum, startTime), unlike
     * the field order, so startTime comes last. degreeStr is not set and stays null until an
     * object is read from a Parcel that carries it.
     */
    public ResumeEduExp(String campus, String degree, String endTime, String major, String seqNum, String startTime) {
        this.campus = campus;
        this.degree = degree;
        this.endTime = endTime;
        this.major = major;
        this.seqNum = seqNum;
        this.startTime = startTime;
    }

    public ResumeEduExp() {
    }

    public String getSeqNum() {
        return seqNum;
    }

    public String getCampus() {
        return campus;
    }

    public String getMajor() {
        return major;
    }

    public String getDegreeStr() {
        return degreeStr;
    }

    public String getDegree() {
        return degree;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
