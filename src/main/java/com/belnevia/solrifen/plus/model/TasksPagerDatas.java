package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TasksPagerDatas {
    private List<TasksPagerDatas.TaskBean> rows;
    private int totalSize;

    public List<TasksPagerDatas.TaskBean> getRows() {
        return rows;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public static class KeyValueBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static class TaskBean {
        private String taskName;
        private int read;
        private String originName;
        private String receiveTime;
        private String flowState;
        private int isUrgent;
        private int isAttachments;
        private int canQuickDeal;
        private String keyValueInfo;
        private String taskId;
        private String serviceId;
        private String flowInstanceId;

        public String getTaskName() {
            return taskName;
        }

        public int getRead() {
            return read;
        }

        public String getOriginName() {
            return originName;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getFlowState() {
            return flowState;
        }

        public int getIsUrgent() {
            return isUrgent;
        }

        public int getIsAttachments() {
            return isAttachments;
        }

        public int getCanQuickDeal() {
            return canQuickDeal;
        }

        public String getKeyValueInfo() {
            return keyValueInfo;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getFlowInstanceId() {
            return flowInstanceId;
        }

        public void setRead(int read) {
            this.read = read;
        }
    }
}
