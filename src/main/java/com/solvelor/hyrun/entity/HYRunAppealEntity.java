/*
 * Holds one page of the user's run appeals: the entries of the page in list, and hasNextPage
 * telling whether another page can be asked for.
 */
package com.solvelor.hyrun.entity;

import java.util.List;

/**
 * One page of my appeals.
 */
public class HYRunAppealEntity {
    private List<ListBean> list;
    private boolean hasNextPage;

    /**
     * Null while unset; nothing here turns a missing list into an empty one, so callers check
     * before looping.
     */
    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * One appeal. The fields have no setters in this class, and each getter returns its field as
     * stored, with auditStatus and runType coded as their comments say.
     */
    public static class ListBean {
        private int mileage; // metres
        private String startTime;
        private String endTime;
        private int costSeconds;
        private int auditStatus; // 0 waiting, 1 passed, 2 rejected
        private int runType; // 2: task run
        private String taskName;
        private int loopType;

        public int getMileage() {
            return mileage;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getCostSeconds() {
            return costSeconds;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public int getRunType() {
            return runType;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getLoopType() {
            return loopType;
        }
    }
}
