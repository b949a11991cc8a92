package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.List;

/**
 * A labelled group of apps from the old app list.
 */
public class AppWithLabel {
    private String lableName;
    private List<AppInfo> apps;

    public AppWithLabel() {
    }

    public AppWithLabel(String lableName, List<AppInfo> apps) {
        this.lableName = lableName;
        this.apps = apps;
    }

    public String getLableName() {
        return lableName;
    }

    public List<AppInfo> getApps() {
        return apps;
    }
}
