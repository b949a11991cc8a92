package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * Contacts of a department or group level.
 */
public class AmpContactData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Contact> contacts;

    public List<Contact> getContacts() {
        return contacts;
    }
}
