/*
 * Describes one input of an operation form: ids, label, type, default value, tip, a required flag,
 * a length limit and, for choice fields, an options list with its own label.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A field of an operation form (type INPUT_TEXT, SELECT, TEXTAREA, ...).
 */
public class TaskOperationFieldBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String wid;
    private String name;
    private String label;
    private String type;
    private String value;
    private String tip;
    /**
     * An int flag rather than a boolean; it reads 0 when unset.
     */
    private int isRequired;
    /**
     * Also an int, reading 0 when no limit was given.
     */
    private int maxLength;
    private String optionsLabel;
    private ArrayList<TaskOperationFieldOptionBean> options;

    public String getWid() {
        return wid;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTip() {
        return tip;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getOptionsLabel() {
        return optionsLabel;
    }

    public ArrayList<TaskOperationFieldOptionBean> getOptions() {
        return options;
    }
}
