/*
 * Holds one school of the choose-school list in public fields with getters. isEnter is a String
 * here and has no getter, unlike the int isEnter of TenantInfo, so callers compare it as text.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * A school in the choose-school list.
 */
public class TenantSimple {
    public String id;
    public String name;
    public String img;
    public String distance;
    public String joinType;
    public String idsUrl;
    public String casLoginUrl;
    public String appId;
    public String isEnter; // "0": the school has not joined yet

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDistance() {
        return distance;
    }

    public String getJoinType() {
        return joinType;
    }

    public String getIdsUrl() {
        return idsUrl;
    }

    public String getCasLoginUrl() {
        return casLoginUrl;
    }

    public String getAppId() {
        return appId;
    }
}
