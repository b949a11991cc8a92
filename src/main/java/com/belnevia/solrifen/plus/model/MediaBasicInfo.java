package com.belnevia.solrifen.plus.model;

/**
 * The head data of a school account page. fans tells whether the user follows it, manager whether
 * the user manages it; version "old" marks an account on the old message center.
 */
public class MediaBasicInfo {
    public String version;
    public String description;
    public String icon;
    public boolean manager;
    public String name;
    public int fansCount;
    public int visitingCount;
    public String backgroundImg;
    public int commentCount;
    public boolean fans;
}
