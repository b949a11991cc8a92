package com.belnevia.solrifen.plus.model;

import android.os.Parcel;

/**
 * A language entry of the resume: code and pcode are the dictionary ids.
 */
public class ResumeLang extends ResumeDictEntry {

    protected ResumeLang(Parcel in) {
        super(in);
    }

    public static final Creator<ResumeLang> CREATOR = new Creator<ResumeLang>() {
        @Override
        public ResumeLang createFromParcel(Parcel in) {
            return new ResumeLang(in);
        }

        @Override
        public ResumeLang[] newArray(int size) {
            return new ResumeLang[size];
        }
    };

    public ResumeLang() {
    }

    public ResumeLang(String code, String seqNum) {
        super(code, seqNum);
    }
}
