package com.belnevia.solrifen.plus.model;

import java.util.List;

public class SellerInfo {
    private String img;
    private String name;
    private String id;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
