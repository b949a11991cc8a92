/*
 * Holder for one switchable identity, stored as plain string fields behind getters. Only
 * modifyPassUrl and modifyPassDescr have setters, so those two can change after the object is
 * built and the other fields cannot.
 */
package com.belnevia.solrifen.plus.model;

/**
 * One identity (student, teacher, school account) the person can switch to. userType "MEDIA"
 * marks a school account; tenantId "public_tenant" one without a school.
 */
public class IdentityV6 {
    private String userType;
    private String tenantId;
    private String userId;
    private String name;
    private String icon;
    private String openId;
    private String tenantName;
    private String recentLoginTime;
    private String modifyPassUrl;
    private String modifyPassDescr;

    public String getUserType() {
        return userType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getRecentLoginTime() {
        return recentLoginTime;
    }

    public String getModifyPassUrl() {
        return modifyPassUrl;
    }

    /**
     * Overwrites the stored value without any check, so passing null clears it.
     */
    public void setModifyPassUrl(String modifyPassUrl) {
        this.modifyPassUrl = modifyPassUrl;
    }

    public String getModifyPassDescr() {
        return modifyPassDescr;
    }

    /**
     * Each of the two setters touches only its own field, so changing the description leaves the
     * url as it was.
     */
    public void setModifyPassDescr(String modifyPassDescr) {
        this.modifyPassDescr = modifyPassDescr;
    }
}
