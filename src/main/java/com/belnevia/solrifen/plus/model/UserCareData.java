/*
 * Holds the display and opening data of one item, with getters that smooth over missing values. An
 * empty importantInfo reads as "-". Each open URL comes back empty when unset, unchanged when it
 * starts with "http", or otherwise prefixed with the base URL from
 * TeacherVersionUtils.getAmp3Url(). The int flags canOpen, directOpen and isNeedData pass through
 * unchanged.
 */
package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;

public class UserCareData {

    private String wid;
    private String title;
    private String subTitle;
    private String importantInfo;
    private int canOpen;
    private int directOpen;
    private String pcOpenUrl;
    private String mobileOpenUrl;
    private String iconUrl;
    private String extraInfo;
    private int isNeedData;

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImportantInfo() {
        // Only the getter substitutes "-"; the field itself keeps whatever null or empty value
        // setImportantInfo stored.
        return TextUtils.isEmpty(importantInfo)?"-":importantInfo;
    }

    public void setImportantInfo(String importantInfo) {
        this.importantInfo = importantInfo;
    }

    public int getCanOpen() {
        return canOpen;
    }

    public void setCanOpen(int canOpen) {
        this.canOpen = canOpen;
    }

    public int getDirectOpen() {
        return directOpen;
    }

    public void setDirectOpen(int directOpen) {
        this.directOpen = directOpen;
    }

    public String getPcOpenUrl() {
        if(TextUtils.isEmpty(pcOpenUrl)){
            return "";
        }else if( pcOpenUrl.startsWith("http")){
            return pcOpenUrl;
        }else {
            // The base URL is looked up on every call, not cached here.
            String baseUrl = TeacherVersionUtils.getAmp3Url();
            // The two parts are joined with no separator added: a base of X/ and a path of a/b
            // give X/a/b, so any slash must come from one of them. With no base URL, the relative
            // path is returned as-is rather than empty.
            return !TextUtils.isEmpty(baseUrl) ? baseUrl + pcOpenUrl : pcOpenUrl;
        }
    }

    public void setPcOpenUrl(String pcOpenUrl) {
        this.pcOpenUrl = pcOpenUrl;
    }

    public String getMobileOpenUrl() {
        if(TextUtils.isEmpty(mobileOpenUrl)){
            return "";
        }else if( mobileOpenUrl.startsWith("http")){
            return mobileOpenUrl;
        }else {
            // Resolves the mobile URL exactly as getPcOpenUrl resolves the PC URL, using the same
            // base URL lookup.
            String baseUrl = TeacherVersionUtils.getAmp3Url();
            return !TextUtils.isEmpty(baseUrl) ? baseUrl + mobileOpenUrl : mobileOpenUrl;
        }
    }

    public void setMobileOpenUrl(String mobileOpenUrl) {
        this.mobileOpenUrl = mobileOpenUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getIsNeedData() {
        return isNeedData;
    }

    public void setIsNeedData(int isNeedData) {
        this.isNeedData = isNeedData;
    }
}
