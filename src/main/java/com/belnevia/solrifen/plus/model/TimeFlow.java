/*
 * Holds one labelled time of an order's time line and passes it between Android components as a
 * Parcelable.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A time line entry of an order (e.g. created, paid).
 */
public class TimeFlow implements Parcelable {
    private String timeDescr;
    private String timeDisplay;

    public TimeFlow() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them. Changing the order on
     * only one side would swap timeDescr and timeDisplay.
     */
    protected TimeFlow(Parcel in) {
        timeDescr = in.readString();
        timeDisplay = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild a TimeFlow from a Parcel.
     */
    public static final Creator<TimeFlow> CREATOR = new Creator<TimeFlow>() {
        @Override
        public TimeFlow createFromParcel(Parcel in) {
            return new TimeFlow(in);
        }

        @Override
        public TimeFlow[] newArray(int size) {
            return new TimeFlow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeDescr);
        dest.writeString(timeDisplay);
    }

    public String getTimeDescr() {
        return timeDescr;
    }

    public String getTimeDisplay() {
        return timeDisplay;
    }
}
