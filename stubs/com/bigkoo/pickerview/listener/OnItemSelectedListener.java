// Stand-in for PickerView 2.x's OnItemSelectedListener (not served by a registry): told which item a WheelView settled on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
