package com.belnevia.solrifen.plus.model;

/**
 * A tab of the "my colleague" page: name, icons and the page it loads.
 */
public class TabBean {
    public String name;
    public String code;
    public String link;
    public String iconSelected;
    public String icon;
}
