package com.belnevia.solrifen.plus.model;

/**
 * A school account the user follows. version "OLD" marks an account on the old page.
 */
public class FocusMedia {
    public String wid;
    public String icon;
    public String name;
    public String description;
    public String version;
}
