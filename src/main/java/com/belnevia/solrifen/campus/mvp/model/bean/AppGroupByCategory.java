package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.List;

/**
 * Apps of one category. Client-made groups (最近使用, 我的服务, 校内服务, 校外服务) are built with the name/apps constructor.
 */
public class AppGroupByCategory {
    private String categoryId;
    private String categoryName;
    private List<AppService> apps;

    public AppGroupByCategory() {
    }

    public AppGroupByCategory(String categoryName, List<AppService> apps) {
        this.categoryName = categoryName;
        this.apps = apps;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<AppService> getApps() {
        return apps;
    }

    public void setApps(List<AppService> apps) {
        this.apps = apps;
    }


    /**
     * One-line description for logging: id, name and the number of apps.
     */
    public String getInfo() {
        return "AppGroupByCategory{categoryId=" + categoryId + ", categoryName=" + categoryName
                + ", apps=" + (apps == null ? 0 : apps.size()) + "}";
    }
}
