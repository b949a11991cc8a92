package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One region of the city picker, read from the job dictionary database (region_id, region_name,
 * region_pid). checked is the picker's selection state.
 */
public class Region implements Parcelable {
    private String regionId;
    private String regionName;
    private String parentId;
    private boolean checked;

    protected Region(Parcel in) {
        regionId = in.readString();
        regionName = in.readString();
        parentId = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionId);
        dest.writeString(regionName);
        dest.writeString(parentId);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    public Region() {
    }

    /** A region with a name only, e.g. the "不限" (no limit) entry. */
    public Region(String regionName) {
        this.regionName = regionName;
    }

    public Region(String regionId, String regionName, String parentId) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.parentId = parentId;
    }

    public Region(String regionId, String regionName, boolean checked) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.checked = checked;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Two regions are the same when their ids match; regions without an id (the "不限" entry) match
     * by name. The checked state is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Region)) {
            return false;
        }
        Region other = (Region) o;
        if (regionId != null || other.regionId != null) {
            return TextUtils.equals(regionId, other.regionId);
        }
        return TextUtils.equals(regionName, other.regionName);
    }

    @Override
    public int hashCode() {
        if (regionId != null) {
            return regionId.hashCode();
        }
        return regionName == null ? 0 : regionName.hashCode();
    }
}
