package com.belnevia.solrifen.plus.model;

import java.util.List;

public class UserSimple {
    private String name;
    private String id;
    private String img;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }
}
