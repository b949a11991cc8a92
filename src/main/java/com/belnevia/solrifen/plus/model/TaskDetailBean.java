package com.belnevia.solrifen.plus.model;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one work task: its fields as key/value rows, the flow records, and the urls of the
 * service that deals with it (pc and mobile, deal and view). canQuickDeal 1 or 2 allows quick
 * dealing, isUrgent 1 marks an urgent task.
 */
public class TaskDetailBean implements Serializable {
    private String taskName;
    private int isUrgent;
    private String originName;
    private String receiveTime;
    /** ACTIVE 待办 */
    private String taskState;
    /** ACTIVE 进行中, COMPLETE 已办结 */
    private String flowState;
    private int canQuickDeal;
    private String pcServiceDealUrl;
    private String mobileServiceDealUrl;
    private String pcServiceViewUrl;
    private String mobileServiceViewUrl;
    private String serviceOpenUrl;
    private List<TasksPagerDatas.KeyValueBean> keyValueInfo;
    private List<FlowRecord> flowRecords;

    public String getTaskName() {
        return taskName;
    }

    public int getIsUrgent() {
        return isUrgent;
    }

    public String getOriginName() {
        return originName;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getTaskState() {
        return taskState;
    }

    public String getFlowState() {
        return flowState;
    }

    public int getCanQuickDeal() {
        return canQuickDeal;
    }

    public String getPcServiceDealUrl() {
        return pcServiceDealUrl;
    }

    public String getMobileServiceDealUrl() {
        return mobileServiceDealUrl;
    }

    public String getPcServiceViewUrl() {
        return pcServiceViewUrl;
    }

    public String getMobileServiceViewUrl() {
        return mobileServiceViewUrl;
    }

    public String getServiceOpenUrl() {
        return serviceOpenUrl;
    }

    public List<TasksPagerDatas.KeyValueBean> getKeyValueInfo() {
        return keyValueInfo;
    }

    public List<FlowRecord> getFlowRecords() {
        return flowRecords;
    }

    /**
     * One step of the task's flow: who deals with it, their opinion and the times.
     */
    public static class FlowRecord implements Serializable {
        private String flowTitle;
        private List<DealPerson> dealPerson;
        /** 办理意见 */
        private String opinion;
        /** ACTIVE 待办, COMPLETE 已办结 */
        private String status;
        private String submitTime;
        private String receiveTime;

        public String getFlowTitle() {
            return flowTitle;
        }

        public List<DealPerson> getDealPerson() {
            return dealPerson;
        }

        public String getOpinion() {
            return opinion;
        }

        public String getStatus() {
            return status;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public static class DealPerson implements Serializable {
            private String userName;

            public String getUserName() {
                return userName;
            }
        }
    }
}
