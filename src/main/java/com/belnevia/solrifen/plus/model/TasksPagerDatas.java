/*
 * Holds one page of a work task list: totalSize is a count carried with the page, while rows holds
 * only the tasks on this page. Each TaskBean is a read-mostly record whose only mutable field is
 * read, so a caller can change a row's read flag locally. KeyValueBean lists give each task its
 * labelled fields.
 */
package com.belnevia.solrifen.plus.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of work tasks.
 */
public class TasksPagerDatas {
    /**
     * This total is separate from rows.size(), which counts only the tasks on this page.
     */
    private int totalSize;
    /**
     * No list is assigned here, so this stays null unless the parsed data supplies one.
     */
    private List<TaskBean> rows;

    public int getTotalSize() {
        return totalSize;
    }

    public List<TaskBean> getRows() {
        return rows;
    }

    /**
     * One task of the list. read 0 means unread; isUrgent, isAttachments and canQuickDeal are 1
     * when set.
     */
    public static class TaskBean {
        private String taskId;
        private String serviceId;
        private String flowInstanceId;
        private String taskName;
        private String originName;
        private String receiveTime;
        /** ACTIVE 进行中, COMPLETE 已办结 */
        private String flowState;
        private int read;
        private int isUrgent;
        private int isAttachments;
        private int canQuickDeal;
        private List<KeyValueBean> keyValueInfo;

        public String getTaskId() {
            return taskId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getFlowInstanceId() {
            return flowInstanceId;
        }

        public String getTaskName() {
            return taskName;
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

        public int getRead() {
            return read;
        }

        /**
         * Only this object changes, and no other task field has a setter. A value of 0 still means
         * unread.
         */
        public void setRead(int read) {
            this.read = read;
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

        public List<KeyValueBean> getKeyValueInfo() {
            return keyValueInfo;
        }
    }

    /**
     * One labelled field of a task. It is also kept inside the serializable task detail.
     */
    public static class KeyValueBean implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
