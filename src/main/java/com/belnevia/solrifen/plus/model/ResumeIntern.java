/*
 * Holds one internship entry (startTime, endTime, job, company, seqNum) and passes it between
 * components as a Parcelable. There are no setters and no constructor that takes values, so in
 * this class the fields get values only through the Parcel constructor.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An internship entry of the resume.
 */
public class ResumeIntern implements Parcelable {
    private String startTime;
    private String endTime;
    private String job;
    private String company;
    private String seqNum;

    public ResumeIntern() {
    }

    /**
     * Reads in the same order writeToParcel writes: startTime, endTime, job, company, seqNum. Any
     * change to one list must be made in the other.
     */
    protected ResumeIntern(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        job = in.readString();
        company = in.readString();
        seqNum = in.readString();
    }

    public static final Creator<ResumeIntern> CREATOR = new Creator<ResumeIntern>() {
        @Override
        public ResumeIntern createFromParcel(Parcel in) {
            return new ResumeIntern(in);
        }

        @Override
        public ResumeIntern[] newArray(int size) {
            return new ResumeIntern[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(job);
        dest.writeString(company);
        dest.writeString(seqNum);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getJob() {
        return job;
    }

    public String getCompany() {
        return company;
    }

    public String getSeqNum() {
        return seqNum;
    }
}
