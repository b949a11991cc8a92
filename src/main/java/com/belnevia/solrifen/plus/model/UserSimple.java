package com.belnevia.solrifen.plus.model;

/**
 * The short form of a user as the new fans list and the IM sender lookup return it.
 */
public class UserSimple {
    private String name;
    private String id;
    private String img;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }
}
