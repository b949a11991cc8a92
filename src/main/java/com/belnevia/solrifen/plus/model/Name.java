package com.belnevia.solrifen.plus.model;

/**
 * A real name choice of the job resume (id and name).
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
