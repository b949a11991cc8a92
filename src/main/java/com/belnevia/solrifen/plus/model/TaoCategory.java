/*
 * Holds one market category (name and id) and passes it between components as a Parcelable.
 * writeToParcel writes categoryName and then id, and the Parcel constructor reads them back in
 * that order.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of the today tao market.
 */
public class TaoCategory implements Parcelable {
    private String categoryName;
    private String id;

    public TaoCategory() {
    }

    /**
     * Reads categoryName before id, matching writeToParcel. Swapping the two would silently
     * exchange the name and the id.
     */
    protected TaoCategory(Parcel in) {
        categoryName = in.readString();
        id = in.readString();
    }

    public static final Creator<TaoCategory> CREATOR = new Creator<TaoCategory>() {
        @Override
        public TaoCategory createFromParcel(Parcel in) {
            return new TaoCategory(in);
        }

        @Override
        public TaoCategory[] newArray(int size) {
            return new TaoCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(id);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }
}
