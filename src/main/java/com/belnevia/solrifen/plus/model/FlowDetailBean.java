package com.belnevia.solrifen.plus.model;

import java.util.List;

public class FlowDetailBean {
    private String subject;
    private String originName;
    private String createTime;
    private String flowRecords;
    private String flowState;

    public String getSubject() {
        return subject;
    }

    public String getOriginName() {
        return originName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFlowRecords() {
        return flowRecords;
    }

    public String getFlowState() {
        return flowState;
    }
}
