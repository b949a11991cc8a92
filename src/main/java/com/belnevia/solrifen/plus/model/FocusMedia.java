package com.belnevia.solrifen.plus.model;

import java.util.List;

public class FocusMedia {
    public String wid;
    public String icon;
    public String name;
    public String description;
    public String version;
}
