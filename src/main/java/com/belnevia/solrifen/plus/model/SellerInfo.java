/*
 * Holds the other party of a maker order (picture, name and id, all strings) and passes it between
 * components as a Parcelable. writeToParcel and the Parcel constructor use the same order: img,
 * name, id.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The other side of a maker order (the seller or the buyer).
 */
public class SellerInfo implements Parcelable {
    private String img;
    private String name;
    private String id;

    public SellerInfo() {
    }

    /**
     * Must mirror writeToParcel's order. All three fields are strings, so a wrong order would not
     * fail; it would only swap values, for example putting the name into id.
     */
    protected SellerInfo(Parcel in) {
        img = in.readString();
        name = in.readString();
        id = in.readString();
    }

    public static final Creator<SellerInfo> CREATOR = new Creator<SellerInfo>() {
        @Override
        public SellerInfo createFromParcel(Parcel in) {
            return new SellerInfo(in);
        }

        @Override
        public SellerInfo[] newArray(int size) {
            return new SellerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(name);
        dest.writeString(id);
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
