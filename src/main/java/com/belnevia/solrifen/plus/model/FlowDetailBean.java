/*
 * Read-only holder for one started work flow: its subject, originator name, creation time, state
 * and records. The records reuse the TaskDetailBean.FlowRecord type instead of defining a type of
 * their own.
 */
package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * Detail of a work flow the user started, with its flow records.
 */
public class FlowDetailBean {
    private String subject;
    private String originName;
    private String createTime;
    private List<TaskDetailBean.FlowRecord> flowRecords;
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

    public List<TaskDetailBean.FlowRecord> getFlowRecords() {
        return flowRecords;
    }

    public String getFlowState() {
        return flowState;
    }
}
