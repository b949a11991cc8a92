package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.List;

/**
 * A labelled group of apps from the old app list.
 */
public class AppWithLabel {
    private String lableName;
    private List<AppInfo> apps;

    public String getLableName() {
        return lableName;
    }

    public List<AppInfo> getApps() {
        return apps;
    }
}
