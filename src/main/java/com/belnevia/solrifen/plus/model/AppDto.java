package com.belnevia.solrifen.plus.model;

import java.util.List;

public class AppDto {
    private String wid;
    private String name;
    private String appUrl;

    public String getWid() {
        return wid;
    }

    public String getName() {
        return name;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
