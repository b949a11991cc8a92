package com.belnevia.solrifen.plus.model;

import java.util.List;

public class PickItem {
    private String name;
    private String id;

    public PickItem() {
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
