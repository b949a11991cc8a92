package com.belnevia.solrifen.campus.activity.module;

/**
 * A field of a login form posted by the school's login page (name, value).
 */
public class FromItem {
    public String name;
    public String value;
}
