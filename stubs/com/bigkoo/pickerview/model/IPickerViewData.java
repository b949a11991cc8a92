// Stand-in for PickerView 2.x's IPickerViewData (not served by a registry): an item that gives its own wheel text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
