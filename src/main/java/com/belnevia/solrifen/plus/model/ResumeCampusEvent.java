/*
 * Campus activity entry that adds nothing to ResumeNamedPeriod's name, dates and seqNum. Its
 * CREATOR rebuilds this subclass, so an entry read back from a Parcel keeps its concrete type.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;

/**
 * A campus activity entry of the resume.
 */
public class ResumeCampusEvent extends ResumeNamedPeriod {

    public ResumeCampusEvent() {
    }

    protected ResumeCampusEvent(Parcel in) {
        super(in);
    }

    public static final Creator<ResumeCampusEvent> CREATOR = new Creator<ResumeCampusEvent>() {
        @Override
        public ResumeCampusEvent createFromParcel(Parcel in) {
            return new ResumeCampusEvent(in);
        }

        @Override
        public ResumeCampusEvent[] newArray(int size) {
            return new ResumeCampusEvent[size];
        }
    };
}
