/*
 * Holds one flow instance's subject, creation time, service and origin names, state and
 * FlowRecordBean list, all read-only through getters.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * A flow instance: subject, origin, state (ACTIVE, COMPLETE, ...) and its records.
 */
public class FlowDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subject;
    /**
     * Kept as text, so any ordering or date math needs parsing first.
     */
    private String createTime;
    private String serviceName;
    private String originName;
    /**
     * A plain string; nothing here checks it against a fixed set of states.
     */
    private String flowState;
    private List<FlowRecordBean> flowRecords;

    public String getSubject() {
        return subject;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getOriginName() {
        return originName;
    }

    public String getFlowState() {
        return flowState;
    }

    public List<FlowRecordBean> getFlowRecords() {
        return flowRecords;
    }
}
