/*
 * Holds one page of matching Contact entries plus totalSize and pageSize counts, which are stored
 * as given and never computed from the datas list; unset counts read 0.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of contact search results.
 */
public class SearchContactData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Contact> datas;
    private int totalSize;
    private int pageSize;

    public List<Contact> getDatas() {
        return datas;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getPageSize() {
        return pageSize;
    }
}
