package com.belnevia.solrifen.plus.model;

import java.util.List;

public class LoginV6Result {
    private String mobile;
    private String status;
    private String personId;
    private String userId;
    private String openId;
    private String tenantId;
    private String authStatus;
    private String sessionToken;
    private String tgc;
    private int campusStatus;
    private String deviceStatus;
    private String msgTip;
    private String userType;

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getPersonId() {
        return personId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTgc() {
        return tgc;
    }

    public int getCampusStatus() {
        return campusStatus;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getMsgTip() {
        return msgTip;
    }

    public String getUserType() {
        return userType;
    }
}
