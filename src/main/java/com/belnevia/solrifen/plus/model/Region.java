package com.belnevia.solrifen.plus.model;

import java.util.List;

public class Region {
    private boolean checked;
    private String regionId;
    private String regionName;

    public Region() {
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getRegionId() {
        return regionId;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getRegionName() {
        return regionName;
    }
}
