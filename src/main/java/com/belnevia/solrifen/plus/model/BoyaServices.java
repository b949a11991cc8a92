/*
 * Describes one service entry with nine fields and moves it through a Parcel. writeToParcel writes
 * seven strings and two ints in a fixed, interleaved order, and the Parcel constructor reads them
 * back in that same order. The int fields are flags that the class stores as received, without
 * checking their values.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BoyaServices implements Parcelable {

    //服务id
    private String serviceId;
    //服务名称
    private String serviceName;
    //服务图标
    private String serviceIcon;
    //服务名拼音
    private String pinyinFirstChar;
    //是否是用户推荐，0--否 1--是
    private int isRecommend;
    //app跳转地址,可空
    private String pcOpenUrl;
    //服务的权限key值
    private String accessAuth;
    //服务的权限key值
    private String viewAuth;
    //是否有权限，1：有权限，0：无权限
    private int hasPermission;

    /**
     * Each read must use the same type as its matching write. Reading isRecommend with readString,
     * for example, would misread the stream and shift every field after it.
     */
    protected BoyaServices(Parcel in) {
        serviceId = in.readString();
        serviceName = in.readString();
        serviceIcon = in.readString();
        pinyinFirstChar = in.readString();
        isRecommend = in.readInt();
        pcOpenUrl = in.readString();
        accessAuth = in.readString();
        viewAuth = in.readString();
        hasPermission = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(serviceIcon);
        dest.writeString(pinyinFirstChar);
        // isRecommend and hasPermission are written as raw ints, so any value, not only the 0 and
        // 1 described above, survives the round trip unchanged.
        dest.writeInt(isRecommend);
        dest.writeString(pcOpenUrl);
        dest.writeString(accessAuth);
        dest.writeString(viewAuth);
        dest.writeInt(hasPermission);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * BoyaGuideService also uses this creator to rebuild its typed list of services.
     */
    public static final Creator<BoyaServices> CREATOR = new Creator<BoyaServices>() {
        @Override
        public BoyaServices createFromParcel(Parcel in) {
            return new BoyaServices(in);
        }

        @Override
        public BoyaServices[] newArray(int size) {
            return new BoyaServices[size];
        }
    };

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getPinyinFirstChar() {
        return pinyinFirstChar;
    }

    public void setPinyinFirstChar(String pinyinFirstChar) {
        this.pinyinFirstChar = pinyinFirstChar;
    }

    /**
     * Returns the stored int as is. The class offers no boolean view, so any test against the 0/1
     * meaning is left to the caller.
     */
    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getPcOpenUrl() {
        return pcOpenUrl;
    }

    public void setPcOpenUrl(String pcOpenUrl) {
        this.pcOpenUrl = pcOpenUrl;
    }

    public String getAccessAuth() {
        return accessAuth;
    }

    public void setAccessAuth(String accessAuth) {
        this.accessAuth = accessAuth;
    }

    public String getViewAuth() {
        return viewAuth;
    }

    public void setViewAuth(String viewAuth) {
        this.viewAuth = viewAuth;
    }

    /**
     * Like getIsRecommend, this returns the raw int with no range check.
     */
    public int getHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(int hasPermission) {
        this.hasPermission = hasPermission;
    }
}
