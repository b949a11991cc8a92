package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TaskDetailBean {
    private String taskName;
    private int isUrgent;
    private String originName;
    private String receiveTime;
    private String keyValueInfo;
    private String flowRecords;
    private String taskState;
    private String pcServiceDealUrl;
    private String mobileServiceDealUrl;
    private String pcServiceViewUrl;
    private String mobileServiceViewUrl;
    private int canQuickDeal;
    private String flowState;
    private String serviceOpenUrl;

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

    public String getKeyValueInfo() {
        return keyValueInfo;
    }

    public String getFlowRecords() {
        return flowRecords;
    }

    public String getTaskState() {
        return taskState;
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

    public int getCanQuickDeal() {
        return canQuickDeal;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getServiceOpenUrl() {
        return serviceOpenUrl;
    }

    public static class FlowRecord {
        private String flowTitle;
        private List<TaskDetailBean.FlowRecord.DealPerson> dealPerson;
        private String opinion;
        private String status;
        private String submitTime;
        private String receiveTime;

        public String getFlowTitle() {
            return flowTitle;
        }

        public List<TaskDetailBean.FlowRecord.DealPerson> getDealPerson() {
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

        public static class DealPerson {
            private String userName;

            public String getUserName() {
                return userName;
            }
        }
    }
}
