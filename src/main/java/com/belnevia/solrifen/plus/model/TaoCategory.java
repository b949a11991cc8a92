package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TaoCategory {
    private String categoryName;
    private String id;

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }
}
