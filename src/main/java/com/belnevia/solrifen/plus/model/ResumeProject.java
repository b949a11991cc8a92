/*
 * Project entry that takes its name, dates, seqNum and Parcel layout from ResumeNamedPeriod. Its
 * CREATOR rebuilds a ResumeProject, so the concrete type survives parcelling.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;

/**
 * A project entry of the resume.
 */
public class ResumeProject extends ResumeNamedPeriod {

    public ResumeProject() {
    }

    protected ResumeProject(Parcel in) {
        super(in);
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
}
