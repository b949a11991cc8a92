/*
 * Plain bean for one home-screen app entry, pairing an AppDto with user group ids, a login-needed
 * flag kept as a String and a sort number; its accessors only read and write these fields.
 */
package com.belnevia.solrifen.plus.model;

/**
 * 首页应用bean类
 */

public class HomeApp {
    private AppDto appDto;

    private String userGroupIds;

    /**
     * 是否需要登录
     */
    private String needAuthentication;
    /**
     *  排序序号
     */
    private int sortNo;
    public AppDto getAppDto() {
        return appDto;
    }

    public void setAppDto(AppDto appDto) {
        this.appDto = appDto;
    }

    public String getUserGroupIds() {
        return userGroupIds;
    }

    public void setUserGroupIds(String userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    public String getNeedAuthentication() {
        return needAuthentication;
    }

    public void setNeedAuthentication(String needAuthentication) {
        this.needAuthentication = needAuthentication;
    }

    public int getSortNo() {
        return sortNo;
    }

    /**
     * No range or uniqueness check is made on the sort number.
     */
    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
