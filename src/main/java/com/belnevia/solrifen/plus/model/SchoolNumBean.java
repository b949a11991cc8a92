package com.belnevia.solrifen.plus.model;

/**
 * A school account (media) the user manages, as the identity switch and the account list read it.
 * Parsed by fastjson, so the fields are public.
 */
public class SchoolNumBean {
    public int commentCount;
    public String wid;
    public String mediaId;
    public boolean canUpgrade;
    public String icon;
    public String name;
    public String tenantName;
}
