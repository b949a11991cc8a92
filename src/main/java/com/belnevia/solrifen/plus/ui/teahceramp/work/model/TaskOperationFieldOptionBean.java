/*
 * Holds one choice of a select-type form field as a label and a value, both exposed only through
 * getters.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A choice of a select field.
 */
public class TaskOperationFieldOptionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
