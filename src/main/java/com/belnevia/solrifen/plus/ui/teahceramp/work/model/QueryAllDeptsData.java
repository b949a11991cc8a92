/*
 * Wraps the full list of Dept entries; getDepts returns the held list, null when never set.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * All departments.
 */
public class QueryAllDeptsData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Dept> depts;

    public List<Dept> getDepts() {
        return depts;
    }
}
