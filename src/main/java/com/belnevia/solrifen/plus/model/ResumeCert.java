package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A certificate entry of the resume: code and pcode are the dictionary ids.
 */
public class ResumeCert implements Parcelable {
    private String pname;
    private String name;
    private String pcode;
    private String code;
    private String seqNum;

    protected ResumeCert(Parcel in) {
        pname = in.readString();
        name = in.readString();
        pcode = in.readString();
        code = in.readString();
        seqNum = in.readString();
    }

    public static final Creator<ResumeCert> CREATOR = new Creator<ResumeCert>() {
        @Override
        public ResumeCert createFromParcel(Parcel in) {
            return new ResumeCert(in);
        }

        @Override
        public ResumeCert[] newArray(int size) {
            return new ResumeCert[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pname);
        dest.writeString(name);
        dest.writeString(pcode);
        dest.writeString(code);
        dest.writeString(seqNum);
    }

    public ResumeCert() {
    }

    public ResumeCert(String code, String seqNum) {
        this.code = code;
        this.seqNum = seqNum;
    }

    public String getPname() {
        return pname;
    }

    public String getName() {
        return name;
    }

    public String getPcode() {
        return pcode;
    }

    public String getCode() {
        return code;
    }

    public String getSeqNum() {
        return seqNum;
    }
}
