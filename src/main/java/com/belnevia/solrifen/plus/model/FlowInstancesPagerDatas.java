/*
 * Wraps one page of started work flows as a rows list of FlowInstanceBean entries. No default list
 * is created, so rows stays null unless something fills it.
 */
package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * One page of the work flows the user started.
 */
public class FlowInstancesPagerDatas {
    private List<FlowInstanceBean> rows;

    public List<FlowInstanceBean> getRows() {
        return rows;
    }

    /**
     * One flow on the page. serviceId and flowInstanceId are its two ids; the other four strings
     * are its subject, originator, creation time and state.
     */
    public static class FlowInstanceBean {
        private String subject;
        private String originName;
        private String createTime;
        private String flowInstanceState;
        private String serviceId;
        private String flowInstanceId;

        public String getSubject() {
            return subject;
        }

        public String getOriginName() {
            return originName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFlowInstanceState() {
            return flowInstanceState;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getFlowInstanceId() {
            return flowInstanceId;
        }
    }
}
