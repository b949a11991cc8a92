package com.belnevia.solrifen.plus.model;

/**
 * A real name choice of the job resume (id and name).
 */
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
