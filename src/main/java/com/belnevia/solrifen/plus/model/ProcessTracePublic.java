package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ProcessTracePublic {
    private String formViewThenFrom;
    private String flowInstanceId;
    private String appId;
    private String flowInstanceStartDate;
    private String flowInstanceStatus;
    private String flowInstanceSubject;

    public String getFormViewThenFrom() {
        return formViewThenFrom;
    }

    public String getFlowInstanceId() {
        return flowInstanceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getFlowInstanceStartDate() {
        return flowInstanceStartDate;
    }

    public String getFlowInstanceStatus() {
        return flowInstanceStatus;
    }

    public String getFlowInstanceSubject() {
        return flowInstanceSubject;
    }
}
