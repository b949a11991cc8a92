/*
 * Certificate entry whose fields and Parcel layout all come from ResumeDictEntry. This class only
 * adds a CREATOR that rebuilds a ResumeCert and constructors that hand their arguments to the base
 * class.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;

/**
 * A certificate entry of the resume: code and pcode are the dictionary ids.
 */
public class ResumeCert extends ResumeDictEntry {

    protected ResumeCert(Parcel in) {
        super(in);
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

    public ResumeCert() {
    }

    public ResumeCert(String code, String seqNum) {
        super(code, seqNum);
    }
}
