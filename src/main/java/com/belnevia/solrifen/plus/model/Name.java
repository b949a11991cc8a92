package com.belnevia.solrifen.plus.model;

import java.util.List;

public class Name {
    private String name;

    public Name() {
    }

    public String getName() {
        return name;
    }
}
