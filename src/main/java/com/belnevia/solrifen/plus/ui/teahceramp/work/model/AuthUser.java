package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A row of the authorization notices. sendFlag 1 with authStatus 1 is a request this user must answer; authLevel 2 means the user asks me, 0 that I ask the user (as in Contact). authStatus 2 and 3 are granted.
 */
public class AuthUser implements Serializable {
    private static final long serialVersionUID = 1L;
    private long userWid;
    private String userName;
    private String deptName;
    private int sendFlag;
    private int authStatus;
    private int authLevel;
    private long notifyId;

    public long getUserWid() {
        return userWid;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getSendFlag() {
        return sendFlag;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public long getNotifyId() {
        return notifyId;
    }

    /**
     * A request waiting for this user's answer.
     */
    public boolean needOperateAuth() {
        return sendFlag == 1 && authStatus == 1;
    }

    /**
     * Any row already answered or not addressed to this user: the history part of the list.
     */
    public boolean historyOperateAuth() {
        return !needOperateAuth();
    }

    /**对于当前人，需要申请*/
    public boolean needApply() {
        return authLevel == 2 && authStatus != 3 && authStatus != 2;
    }

    /**对于其他人，可以申请*/
    public boolean otherNeedApply() {
        return authLevel == 0 && authStatus != 2 && authStatus != 3;
    }

    /**对于其他人，有人申请*/
    public boolean otherApplied() {
        return authLevel == 2 && (authStatus == 2 || authStatus == 3);
    }

    /**对于自己，有人同意*/
    public boolean agreedApply() {
        return authLevel == 0 && (authStatus == 2 || authStatus == 3);
    }
}
