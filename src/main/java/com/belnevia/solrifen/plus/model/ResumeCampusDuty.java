/*
 * Holds one campus duty entry as four strings and passes it between Android components as a
 * Parcelable. writeToParcel writes startTime, endTime, codeStr and seqNum in that order, and the
 * Parcel constructor reads them back in the same order, so the two lists must be changed together.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A campus duty entry of the resume.
 */
public class ResumeCampusDuty implements Parcelable {
    private String startTime;
    private String endTime;
    private String codeStr;
    private String seqNum;

    public ResumeCampusDuty() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. All four fields are strings, so a mismatch
     * would not fail; it would quietly shift each later value into the wrong field.
     */
    protected ResumeCampusDuty(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        codeStr = in.readString();
        seqNum = in.readString();
    }

    public static final Creator<ResumeCampusDuty> CREATOR = new Creator<ResumeCampusDuty>() {
        @Override
        public ResumeCampusDuty createFromParcel(Parcel in) {
            return new ResumeCampusDuty(in);
        }

        @Override
        public ResumeCampusDuty[] newArray(int size) {
            return new ResumeCampusDuty[size];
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
        dest.writeString(codeStr);
        dest.writeString(seqNum);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCodeStr() {
        return codeStr;
    }

    public String getSeqNum() {
        return seqNum;
    }
}
