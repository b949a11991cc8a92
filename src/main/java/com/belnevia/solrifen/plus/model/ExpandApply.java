package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

/**
 * A friend request of the expand (make friends) feature: applyUserId asked userId. status is
 * "yes" once accepted.
 */
public class ExpandApply {
    private String id;
    private String userId;
    private String applyUserId;
    private String status;
    /** 申请人 */
    private ExpandUser user;

    public ExpandApply() {
    }

    /** A request known only by its applicant, used to find the row in a list. */
    public ExpandApply(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ExpandUser getUser() {
        return user;
    }

    /** Two requests are the same when they come from the same applicant. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExpandApply)) {
            return false;
        }
        return TextUtils.equals(applyUserId, ((ExpandApply) o).applyUserId);
    }

    @Override
    public int hashCode() {
        return applyUserId == null ? 0 : applyUserId.hashCode();
    }
}
