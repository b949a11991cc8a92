package com.solvelor.hyrun.entity;

/**
 * Update check of the run module: update 0 none, 1 optional, 2 forced; text and download url.
 */
public class HYUpdataEntity {
    private int update;
    private String versionDesc;
    private String updateUrl;

    public int getUpdate() {
        return update;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
