package com.belnevia.solrifen.plus.model;

/**
 * An entry of a single-choice picker: the id that is sent and the name that is shown.
 */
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
