/*
 * Represents a selectable job category that can pass between Android components as a Parcel and be
 * compared inside collections. Parcel reading and writing keep one field order. equals and
 * hashCode share one identity rule: a lookup in a set or list finds a category by id, or by name
 * when neither side has an id. The checked flag is the only mutable state and takes no part in
 * equality.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One job category of the category picker. checked is the picker's selection state.
 */
public class JobCategory implements Parcelable {
    private String categoryId;
    private String categoryName;
    private boolean checked;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, then name, then the
     * flag as one byte, where any non-zero byte means checked.
     */
    protected JobCategory(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<JobCategory> CREATOR = new Creator<JobCategory>() {
        @Override
        public JobCategory createFromParcel(Parcel in) {
            return new JobCategory(in);
        }

        @Override
        public JobCategory[] newArray(int size) {
            return new JobCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    public JobCategory() {
    }

    public JobCategory(String categoryId, String categoryName, boolean checked) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.checked = checked;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Two categories are the same when their ids match; without ids they match by name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JobCategory)) {
            return false;
        }
        JobCategory other = (JobCategory) o;
        // If either side has an id, ids alone decide. For example, id "7" against a null id is
        // unequal even when the names match. Names are compared only when both ids are null.
        if (categoryId != null || other.categoryId != null) {
            return TextUtils.equals(categoryId, other.categoryId);
        }
        return TextUtils.equals(categoryName, other.categoryName);
    }

    @Override
    public int hashCode() {
        // Hashes the id when present, otherwise the name, or returns 0 when both are null, so two
        // categories that are equal always share a hash code.
        if (categoryId != null) {
            return categoryId.hashCode();
        }
        return categoryName == null ? 0 : categoryName.hashCode();
    }
}
