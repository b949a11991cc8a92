/*
 * Carries the answer of a v6 login or identity switch, including the session token and the user,
 * person, open and tenant ids, and lets it pass between Android components as a Parcel. The Parcel
 * constructor and writeToParcel must list all thirteen fields in the same order with matching
 * types. A field added to one but not the other shifts every later read. Callers read the values
 * only through getters, so the object stays as received once built.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reply of the v6 login and identity switch. status "forceBindMobile" asks to bind a phone
 * first; deviceStatus "exception" marks a login from an unknown device; authStatus is "auth" or
 * "noauth".
 */
public class LoginV6Result implements Parcelable {
    private String mobile;
    private String status;
    private String personId;
    private String userId;
    private String openId;
    private String tenantId;
    private String authStatus;
    private String sessionToken;
    private String tgc;
    private int campusStatus;
    private String deviceStatus;
    private String msgTip;
    private String userType;

    /**
     * Leaves every field null or 0; besides the Parcel constructor, it is the only way this class
     * offers to create the object.
     */
    public LoginV6Result() {
    }

    /**
     * Reads strings and one int in the exact sequence writeToParcel writes them; the position of
     * each read, not the field name, decides which value lands where.
     */
    protected LoginV6Result(Parcel in) {
        mobile = in.readString();
        status = in.readString();
        personId = in.readString();
        userId = in.readString();
        openId = in.readString();
        tenantId = in.readString();
        authStatus = in.readString();
        sessionToken = in.readString();
        tgc = in.readString();
        // campusStatus is the single int, read with readInt at the tenth position. Reading it as a
        // string would misalign deviceStatus, msgTip and userType.
        campusStatus = in.readInt();
        deviceStatus = in.readString();
        msgTip = in.readString();
        userType = in.readString();
    }

    public static final Creator<LoginV6Result> CREATOR = new Creator<LoginV6Result>() {
        @Override
        public LoginV6Result createFromParcel(Parcel in) {
            return new LoginV6Result(in);
        }

        @Override
        public LoginV6Result[] newArray(int size) {
            return new LoginV6Result[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(status);
        dest.writeString(personId);
        dest.writeString(userId);
        dest.writeString(openId);
        dest.writeString(tenantId);
        dest.writeString(authStatus);
        dest.writeString(sessionToken);
        dest.writeString(tgc);
        dest.writeInt(campusStatus);
        dest.writeString(deviceStatus);
        dest.writeString(msgTip);
        dest.writeString(userType);
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getPersonId() {
        return personId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTgc() {
        return tgc;
    }

    public int getCampusStatus() {
        return campusStatus;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getMsgTip() {
        return msgTip;
    }

    public String getUserType() {
        return userType;
    }
}
