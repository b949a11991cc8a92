/*
 * Carries a department's id, name and member count, all readable only through getters.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A department and its member count.
 */
public class Dept implements Serializable {
    private static final long serialVersionUID = 1L;
    private String deptId;
    private String deptName;
    /**
     * An int, so it reads 0 whenever no count was set.
     */
    private int userCount;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getUserCount() {
        return userCount;
    }
}
