/*
 * Holds one province or city of the area picker; the picker shows getPickerViewText, which is just
 * the name.
 */
package com.solrifen.pluginimpl.ui.areapick;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A region (province or city) of the area picker, from the bundled region table.
 */
public class RegionInfo implements IPickerViewData {
    private String name;
    private String regionId;
    private String regionPid;

    /**
     * The no-argument constructor leaves all three fields null, so getPickerViewText then returns
     * null.
     */
    public RegionInfo() {
    }

    public RegionInfo(String name, String regionId, String regionPid) {
        this.name = name;
        this.regionId = regionId;
        this.regionPid = regionPid;
    }

    public String getName() {
        return name;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionPid() {
        return regionPid;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
