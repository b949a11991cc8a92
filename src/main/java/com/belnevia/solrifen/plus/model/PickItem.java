package com.belnevia.solrifen.plus.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * An entry of a single-choice picker: the id that is sent and the name that is shown.
 */
public class PickItem implements IPickerViewData {
    private String name;
    private String id;

    public PickItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
