package com.solvelor.hyrun.entity;

/**
 * A recorded route; path is the JSON list of HYRunPathEntity points.
 */
public class HYRunRouteEntity {
    private String path;

    public String getPath() {
        return path;
    }
}
