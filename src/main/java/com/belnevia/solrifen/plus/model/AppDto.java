/*
 * Plain holder of an outside app's wid, name, launch URL and icon URL, with getters only.
 * FeatureAppAdapter shows its name and icon.
 */
package com.belnevia.solrifen.plus.model;

/**
 * An outside app opened from the home page.
 */
public class AppDto {
    private String wid;
    private String name;
    private String appUrl;
    private String iconUrl;

    public String getWid() {
        return wid;
    }

    public String getName() {
        return name;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
