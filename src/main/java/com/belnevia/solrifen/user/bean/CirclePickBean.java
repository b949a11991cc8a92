package com.belnevia.solrifen.user.bean;

/**
 * An id/name choice of a picker (circle, category, grade).
 */
public class CirclePickBean {
    private String id;
    private String name;

    public CirclePickBean() {
    }

    public CirclePickBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
