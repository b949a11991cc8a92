package com.belnevia.solrifen.plus.model;

/**
 * An academy of the classmate filter: its id and name.
 */
public class Academy {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
