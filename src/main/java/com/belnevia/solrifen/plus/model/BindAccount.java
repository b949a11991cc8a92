/*
 * A Parcelable pair made of a bind open id and a nickname. writeToParcel writes the two strings in
 * the order open id then nickname, and the Parcel constructor reads them back in that same order,
 * so the two methods must change together.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BindAccount implements Parcelable {

    private String bindOpenId;

    private String bindNickname;


    protected BindAccount(Parcel in) {
        bindOpenId = in.readString();
        bindNickname = in.readString();
    }

    /**
     * Sets only the nickname; the open id stays null until setBindOpenId is called.
     */
    public BindAccount(String bindNickname) {
        this.bindNickname = bindNickname;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BindAccount> CREATOR = new Creator<BindAccount>() {
        @Override
        public BindAccount createFromParcel(Parcel in) {
            return new BindAccount(in);
        }

        @Override
        public BindAccount[] newArray(int size) {
            return new BindAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bindOpenId);
        dest.writeString(bindNickname);
    }


    /**
     * Leaves both fields null.
     */
    public BindAccount(){

    }

    public String getBindOpenId() {
        return bindOpenId;
    }

    public void setBindOpenId(String bindOpenId) {
        this.bindOpenId = bindOpenId;
    }

    public String getBindNickname() {
        return bindNickname;
    }

    public void setBindNickname(String bindNickname) {
        this.bindNickname = bindNickname;
    }
}
