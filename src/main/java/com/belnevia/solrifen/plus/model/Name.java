package com.belnevia.solrifen.plus.model;

import java.util.List;

public class Name {
    private String name;
    private String id;

    public Name(String id, String name) {
        this.id = id;
        this.name = name;
    }


    public String getName() {
        return name;
    }
}
