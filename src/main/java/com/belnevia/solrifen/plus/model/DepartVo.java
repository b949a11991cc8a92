package com.belnevia.solrifen.plus.model;

/**
 * A department of the teacher directory (v6/user/listDepart): its id and name.
 */
public class DepartVo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
