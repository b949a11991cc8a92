/*
 * Wraps one page of colleagues as a list of UserBean; getRows returns the held list itself, not a
 * copy.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of colleagues.
 */
public class ColleaguesDatas implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<UserBean> rows;

    public List<UserBean> getRows() {
        return rows;
    }
}
