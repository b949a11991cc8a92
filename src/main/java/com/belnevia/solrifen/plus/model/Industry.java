/*
 * Parcelable bean for an industry entry with an id, a name, a parent id and a checked flag. The
 * name-only constructor sets the id and parent id to "-1". Equality and hashing use only the id
 * and name, so the parent id and checked flag do not affect set or map lookups.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行业
 */

public class Industry implements Parcelable{
    /**
     * 行业id
     */
    private String industryId;
    /**
     * 行业名称
     */
    private String industryName;
    /**
     * 父id
     */
    private String industryPid;

    private boolean isChecked;
    /**
     * The parent id stays null here, and a parcel round trip keeps it null.
     */
    public Industry(String id, String name) {
        this.industryId = id;
        this.industryName = name;
    }

    public Industry(String name) {
        this.industryName = name;
        this.industryId = "-1";
        this.industryPid = "-1";
    }

    public Industry(String id, String name, String pid) {
        this.industryId = id;
        this.industryName = name;
        this.industryPid = pid;
    }

    /**
     * Reads in the order writeToParcel writes: id, name, parent id, then the checked byte.
     */
    protected Industry(Parcel in) {
        industryId = in.readString();
        industryName = in.readString();
        industryPid = in.readString();
        isChecked = in.readByte() != 0;
    }

    public static final Creator<Industry> CREATOR = new Creator<Industry>() {
        @Override
        public Industry createFromParcel(Parcel in) {
            return new Industry(in);
        }

        @Override
        public Industry[] newArray(int size) {
            return new Industry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industryId);
        dest.writeString(industryName);
        dest.writeString(industryPid);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The checked state is parcelled but ignored by equals and hashCode.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Industry industry = (Industry) o;

        if (!industryId.equals(industry.industryId)) return false;
        return industryName.equals(industry.industryName);
    }

    @Override
    public int hashCode() {
        // For example, id "1" and name "A" give 31 * 49 + 65 = 1584, since "1".hashCode() is 49
        // and "A".hashCode() is 65.
        int result = industryId.hashCode();
        result = 31 * result + industryName.hashCode();
        return result;
    }

    public String getIndustryId() {
        return industryId;
    }

    /**
     * Changing the id or name of an instance already held in a HashSet, or used as a HashMap key,
     * changes its hash, so lookups may no longer find it.
     */
    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryPid() {
        return industryPid;
    }

    public void setIndustryPid(String industryPid) {
        this.industryPid = industryPid;
    }
}
