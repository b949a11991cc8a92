package com.belnevia.solrifen.plus.model;

import java.util.List;

public class PickItem {
    private String name;
    private String id;

    public PickItem(String id, String name) {
        this.id = id;
        this.name = name;
    }


    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
