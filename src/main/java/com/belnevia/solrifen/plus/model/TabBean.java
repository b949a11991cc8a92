package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TabBean {
    public String name;
    public String code;
    public String link;
    public String iconSelected;
    public String icon;
}
