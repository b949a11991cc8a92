/*
 * Pairs a name with a value: the empty constructor leaves both null, while the two-argument one
 * stores them exactly as passed.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A name/value pair.
 */
public class NameValueBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String value;

    public NameValueBean() {
    }

    public NameValueBean(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
