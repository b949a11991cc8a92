/*
 * Holds one process instance and passes it between components through a Parcel. Objects come
 * either from the query result or from the six-argument constructor, which leaves
 * PROCESS_INSTANCE_ENT_DATE and PROCESS_INSTANCE_INITIATOR null. The Parcel constructor reads the
 * eight strings in the same order writeToParcel writes them, so both must change together.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A process the user started, as the process-trace query returns it (upper-case keys of the
 * workflow engine). The done list and the public trace list build it from their own rows with the
 * six-argument constructor.
 */
public class ProcessTrace implements Parcelable {
    private String PROCESS_NAME;
    private String STATUS;
    private String PROCESS_INSTANCE_START_DATE;
    /**
     * Left null by the six-argument constructor, as is PROCESS_INSTANCE_INITIATOR.
     */
    private String PROCESS_INSTANCE_ENT_DATE;
    private String APP_ID;
    private String PROCESS_INSTANCE_ID;
    private String PROCESS_INSTANCE_INITIATOR;
    private String mobileUrl;

    /**
     * Reads the eight strings in the order writeToParcel writes them; any mismatch shifts values
     * into the wrong fields.
     */
    protected ProcessTrace(Parcel in) {
        PROCESS_NAME = in.readString();
        STATUS = in.readString();
        PROCESS_INSTANCE_START_DATE = in.readString();
        PROCESS_INSTANCE_ENT_DATE = in.readString();
        APP_ID = in.readString();
        PROCESS_INSTANCE_ID = in.readString();
        PROCESS_INSTANCE_INITIATOR = in.readString();
        mobileUrl = in.readString();
    }

    public static final Creator<ProcessTrace> CREATOR = new Creator<ProcessTrace>() {
        @Override
        public ProcessTrace createFromParcel(Parcel in) {
            return new ProcessTrace(in);
        }

        @Override
        public ProcessTrace[] newArray(int size) {
            return new ProcessTrace[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout and must match the Parcel constructor field for
        // field, eight strings in all.
        dest.writeString(PROCESS_NAME);
        dest.writeString(STATUS);
        dest.writeString(PROCESS_INSTANCE_START_DATE);
        dest.writeString(PROCESS_INSTANCE_ENT_DATE);
        dest.writeString(APP_ID);
        dest.writeString(PROCESS_INSTANCE_ID);
        dest.writeString(PROCESS_INSTANCE_INITIATOR);
        dest.writeString(mobileUrl);
    }

    public ProcessTrace() {
    }

    /**
     * Takes no end-date or initiator argument, so on objects built here
     * getPROCESS_INSTANCE_ENT_DATE and getPROCESS_INSTANCE_INITIATOR return null.
     */
    public ProcessTrace(String processName, String status, String processInstanceStartDate, String appId,
                        String processInstanceId, String mobileUrl) {
        this.PROCESS_NAME = processName;
        this.STATUS = status;
        this.PROCESS_INSTANCE_START_DATE = processInstanceStartDate;
        this.APP_ID = appId;
        this.PROCESS_INSTANCE_ID = processInstanceId;
        this.mobileUrl = mobileUrl;
    }

    public String getPROCESS_NAME() {
        return PROCESS_NAME;
    }

    /** The status text; it may carry HTML markup. */
    public String getStatus() {
        return STATUS;
    }

    public String getPROCESS_INSTANCE_START_DATE() {
        return PROCESS_INSTANCE_START_DATE;
    }

    public String getPROCESS_INSTANCE_ENT_DATE() {
        return PROCESS_INSTANCE_ENT_DATE;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public String getPROCESS_INSTANCE_ID() {
        return PROCESS_INSTANCE_ID;
    }

    public String getPROCESS_INSTANCE_INITIATOR() {
        return PROCESS_INSTANCE_INITIATOR;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }
}
