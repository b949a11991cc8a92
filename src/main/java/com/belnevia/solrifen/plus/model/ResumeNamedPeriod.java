package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A resume entry with a name and a start and end month (a project, a campus activity); seqNum is
 * the entry's place in its section.
 */
public abstract class ResumeNamedPeriod implements Parcelable {
    private String startTime;
    private String endTime;
    private String name;
    private String seqNum;

    protected ResumeNamedPeriod() {
    }

    protected ResumeNamedPeriod(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        name = in.readString();
        seqNum = in.readString();
    }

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
