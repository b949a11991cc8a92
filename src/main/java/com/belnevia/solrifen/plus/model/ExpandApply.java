package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ExpandApply {
    private String applyUserId;
    private String status;
    private String userId;
    private String id;
    private ExpandUser user;

    public ExpandApply() {
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public ExpandUser getUser() {
        return user;
    }

    public String getStatus() {
        return status;
    }
}
