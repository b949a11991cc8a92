/*
 * Holds an id and name pair for the picker library, showing the name as the option text.
 */
package com.belnevia.solrifen.user.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * An id/name choice of a picker (circle, category, grade).
 */
public class CirclePickBean implements IPickerViewData {
    private String id;
    private String name;

    /**
     * Leaves id and name null.
     */
    public CirclePickBean() {
    }

    public CirclePickBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The text the picker displays for this option, which is the name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
