/*
 * Holds the image, button text, colours and link of a pop-up and carries them through a Parcel.
 * The Parcel constructor reads the five strings in the same order writeToParcel writes them, so a
 * new field has to be added to both at the same position. CREATOR is the hook Android calls to
 * rebuild an instance, or an array of them, from a Parcel.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pop-up shown on the home page: an image and a button with its colours and link. Parcelable
 * because HomeModelViewDialog reads it from its arguments.
 */
public class ModelView implements Parcelable {
    private String btnLinkUrl;
    private String btnColor;
    private String btnTextColor;
    private String btnText;
    private String img;

    /**
     * Leaves every field null; the setters fill them afterwards.
     */
    public ModelView() {
    }

    /**
     * Reads in the exact order of writeToParcel; a mismatch would silently move values into the
     * wrong fields, such as a colour into the link.
     */
    protected ModelView(Parcel in) {
        btnLinkUrl = in.readString();
        btnColor = in.readString();
        btnTextColor = in.readString();
        btnText = in.readString();
        img = in.readString();
    }

    public static final Creator<ModelView> CREATOR = new Creator<ModelView>() {
        @Override
        public ModelView createFromParcel(Parcel in) {
            return new ModelView(in);
        }

        @Override
        public ModelView[] newArray(int size) {
            return new ModelView[size];
        }
    };

    public String getBtnLinkUrl() {
        return btnLinkUrl;
    }

    public void setBtnLinkUrl(String btnLinkUrl) {
        this.btnLinkUrl = btnLinkUrl;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public void setBtnTextColor(String btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(btnLinkUrl);
        dest.writeString(btnColor);
        dest.writeString(btnTextColor);
        dest.writeString(btnText);
        dest.writeString(img);
    }
}
