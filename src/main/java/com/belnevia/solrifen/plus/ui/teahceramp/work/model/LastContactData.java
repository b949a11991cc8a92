/*
 * Holds the recently used Contact entries; getContacts returns the held list, which is null if
 * never set.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * The contacts used last.
 */
public class LastContactData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Contact> contacts;

    public List<Contact> getContacts() {
        return contacts;
    }
}
