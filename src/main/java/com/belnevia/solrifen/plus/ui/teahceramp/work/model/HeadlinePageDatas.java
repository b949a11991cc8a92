/*
 * Wraps one page of headlines as a list of HeadlineBean; getRows hands back the held list
 * reference.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of headlines.
 */
public class HeadlinePageDatas implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<HeadlineBean> rows;

    public List<HeadlineBean> getRows() {
        return rows;
    }
}
