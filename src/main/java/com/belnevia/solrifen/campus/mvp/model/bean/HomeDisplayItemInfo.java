/*
 * Holds one home-menu entry (name, icon and link) and carries it between components as a
 * Parcelable. writeToParcel and the Parcel constructor both use the order name, icon, openUrl, and
 * a new field must be added at the same place in both methods.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the home menu (scan, switch to the teacher edition, configured links).
 */
public class HomeDisplayItemInfo implements Parcelable {
    public String name;
    public String icon;
    public String openUrl;

    public HomeDisplayItemInfo() {
    }

    /**
     * Builds an entry without an icon. icon stays null and is parcelled as null.
     */
    public HomeDisplayItemInfo(String name, String openUrl) {
        this.name = name;
        this.openUrl = openUrl;
    }

    protected HomeDisplayItemInfo(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.openUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.openUrl);
    }

    public static final Creator<HomeDisplayItemInfo> CREATOR = new Creator<HomeDisplayItemInfo>() {
        @Override
        public HomeDisplayItemInfo createFromParcel(Parcel source) {
            return new HomeDisplayItemInfo(source);
        }

        @Override
        public HomeDisplayItemInfo[] newArray(int size) {
            return new HomeDisplayItemInfo[size];
        }
    };
}
