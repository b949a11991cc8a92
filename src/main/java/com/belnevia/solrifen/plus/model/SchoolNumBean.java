package com.belnevia.solrifen.plus.model;

import java.util.List;

public class SchoolNumBean {
    public int commentCount;
    public String wid;
    public String mediaId;
    public boolean canUpgrade;
    public String icon;
    public String name;
    public String tenantName;
}
