package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A project entry of the resume.
 */
public class ResumeProject implements Parcelable {
    private String startTime;
    private String endTime;
    private String name;
    private String seqNum;

    public ResumeProject() {
    }

    protected ResumeProject(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        name = in.readString();
        seqNum = in.readString();
    }

    public static final Creator<ResumeProject> CREATOR = new Creator<ResumeProject>() {
        @Override
        public ResumeProject createFromParcel(Parcel in) {
            return new ResumeProject(in);
        }

        @Override
        public ResumeProject[] newArray(int size) {
            return new ResumeProject[size];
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
        dest.writeString(name);
        dest.writeString(seqNum);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getSeqNum() {
        return seqNum;
    }
}
