package com.belnevia.solrifen.plus.model;

/**
 * A school or major name of the resume name picker (dictionary id and name).
 */
public class Name {
    private String name;
    private String id;

    /** A choice known only by its name, e.g. the user's current school. */
    public Name(String name) {
        this.name = name;
    }

    public Name(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
