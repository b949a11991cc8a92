/*
 * Parcelable step of a progress chart that holds a description and a reached flag; the Parcel
 * constructor reads both fields in the order writeToParcel writes them.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A step of the order progress chart; lightUp marks a reached step.
 */
public class ChartFlow implements Parcelable {
    private String desc;
    private boolean lightUp;

    public ChartFlow() {
    }

    protected ChartFlow(Parcel in) {
        desc = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        lightUp = in.readByte() != 0;
    }

    public static final Creator<ChartFlow> CREATOR = new Creator<ChartFlow>() {
        @Override
        public ChartFlow createFromParcel(Parcel in) {
            return new ChartFlow(in);
        }

        @Override
        public ChartFlow[] newArray(int size) {
            return new ChartFlow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeByte(lightUp ? (byte) 1 : (byte) 0);
    }

    public String getDesc() {
        return desc;
    }

    public boolean getLightUp() {
        return lightUp;
    }
}
