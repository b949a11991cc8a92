package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A resume entry picked from a dictionary (a language, a certificate): code and pcode are the
 * dictionary ids, name and pname their names, seqNum the entry's place in its section.
 */
public abstract class ResumeDictEntry implements Parcelable {
    private String pname;
    private String name;
    private String pcode;
    private String code;
    private String seqNum;

    protected ResumeDictEntry(Parcel in) {
        pname = in.readString();
        name = in.readString();
        pcode = in.readString();
        code = in.readString();
        seqNum = in.readString();
    }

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

    protected ResumeDictEntry() {
    }

    protected ResumeDictEntry(String code, String seqNum) {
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
