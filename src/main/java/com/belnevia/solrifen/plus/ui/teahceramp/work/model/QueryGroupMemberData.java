/*
 * Holds one page of a group's Contact members with a page size that is stored separately, not
 * derived from the list length.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a group's members.
 */
public class QueryGroupMemberData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Contact> contacts;
    private int pageSize;

    public List<Contact> getContacts() {
        return contacts;
    }

    public int getPageSize() {
        return pageSize;
    }
}
