/*
 * Plain data holder that fastjson fills from the update-check response; the annotations bind the
 * JSON keys isNewest and isForce to the newest and force fields. UpdateHelper reads it on the main
 * thread: versionName titles the dialog, description is its body, downloadUrl is what gets
 * fetched, and isForce makes the dialog appear even when hints are off.
 */
package com.module.basis.update;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 版本检查结果
 */
public class UpdateInfo {
    /**
     * 当前是否已是最新版本
     */
    @JSONField(name = "isNewest")
    private boolean newest;
    private String versionName;
    private int versionCode;
    /**
     * 安装包下载地址
     */
    private String downloadUrl;
    /**
     * 更新说明
     */
    private String description;
    /**
     * 是否强制更新
     */
    @JSONField(name = "isForce")
    private boolean force;

    /**
     * The key is repeated on the getter and the setter as well as the field, so reading and
     * writing both use isNewest rather than a name derived from the accessor.
     */
    @JSONField(name = "isNewest")
    public boolean isNewest() {
        return newest;
    }

    @JSONField(name = "isNewest")
    public void setNewest(boolean newest) {
        this.newest = newest;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "isForce")
    public boolean isForce() {
        return force;
    }

    @JSONField(name = "isForce")
    public void setForce(boolean force) {
        this.force = force;
    }
}
