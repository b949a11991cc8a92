package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ProcessTrace {
    private String pROCESS_NAME;
    private String pROCESS_INSTANCE_START_DATE;
    private String status;
    private String mobileUrl;
    private String aPP_ID;
    private String pROCESS_INSTANCE_ID;
    private String pROCESS_INSTANCE_INITIATOR;
    private String pROCESS_INSTANCE_ENT_DATE;

    public ProcessTrace() {
    }

    public String getPROCESS_NAME() {
        return pROCESS_NAME;
    }

    public String getPROCESS_INSTANCE_START_DATE() {
        return pROCESS_INSTANCE_START_DATE;
    }

    public String getStatus() {
        return status;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getAPP_ID() {
        return aPP_ID;
    }

    public String getPROCESS_INSTANCE_ID() {
        return pROCESS_INSTANCE_ID;
    }

    public String getPROCESS_INSTANCE_INITIATOR() {
        return pROCESS_INSTANCE_INITIATOR;
    }

    public String getPROCESS_INSTANCE_ENT_DATE() {
        return pROCESS_INSTANCE_ENT_DATE;
    }
}
