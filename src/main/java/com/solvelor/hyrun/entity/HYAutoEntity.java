package com.solvelor.hyrun.entity;

/**
 * A phone maker's auto-start settings page: package and activity class to open.
 */
public class HYAutoEntity {
    private String pkg;
    private String cls;

    public String getPkg() {
        return pkg;
    }

    public String getCls() {
        return cls;
    }
}
