package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MediaBasicInfo {
    public String version;
    public String description;
    public String icon;
    public boolean manager;
    public String name;
    public String fansCount;
    public String visitingCount;
    public String backgroundImg;
    public int commentCount;
    public boolean fans;
}
