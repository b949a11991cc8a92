/*
 * Holds one app or service entry and carries it between Android components as a Parcelable.
 * Identity for equals and hashCode comes from appId, with name used only when appId is null, so
 * entries can be compared and kept in hash-based sets. writeToParcel and the Parcel constructor
 * write and read the same seventeen fields in the same order. CREATOR rebuilds an instance through
 * that constructor.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A light app or service as the app list, favourites and message APIs return it. The message fields (lastMessage, lastTime in seconds, messageSize) and tipViewId are filled on the client.
 */
public class AppService implements Parcelable {
    public String appId;
    public String name;
    public String iconUrl;
    public String openUrl;
    public String installUrl;
    public String version;
    public String serverDomain;
    public String accessAuth;
    public String ampUrl;
    public String categoryNames;
    public boolean deamon; // 客户端添加的固定入口（"更多"、"超级话题"）
    public boolean isRecommendAppFlag;
    public boolean isTop; // pinned in the conversation list
    public int tipViewId;
    public String lastMessage;
    public long lastTime;
    public int messageSize;

    /**
     * Leaves every field at its default (null, false or 0), so the fields are filled afterwards
     * through setters or direct assignment.
     */
    public AppService() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getServerDomain() {
        return serverDomain;
    }

    public String getAccessAuth() {
        return accessAuth;
    }

    public String getAmpUrl() {
        return ampUrl;
    }

    public void setAmpUrl(String ampUrl) {
        this.ampUrl = ampUrl;
    }

    public String getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(String categoryNames) {
        this.categoryNames = categoryNames;
    }

    /**
     * Builds a fixed entry that the client adds itself (not from the server), such as 更多.
     */
    public AppService(boolean deamon) {
        this.deamon = deamon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppService)) return false;
        AppService other = (AppService) o;
        // The ternary binds last. With a non-null appId only the appIds are compared and name is
        // ignored. With a null appId, the other appId must also be null and the names must match,
        // and TextUtils.equals treats two nulls as equal. Example: two client-built entries with
        // null appId and name 更多 are equal, but either of them and an entry with appId "a1" never
        // are.
        return appId != null ? appId.equals(other.appId) : other.appId == null && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: equal objects either share an appId or both have a null appId and the
        // same name, so they always get the same hash. A null appId together with a null name
        // hashes to 0.
        return appId != null ? appId.hashCode() : (name != null ? name.hashCode() : 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go in at
     * the same position in both methods, or every later field is read from the wrong bytes.
     */
    protected AppService(Parcel in) {
        this.appId = in.readString();
        this.name = in.readString();
        this.iconUrl = in.readString();
        this.openUrl = in.readString();
        this.installUrl = in.readString();
        this.version = in.readString();
        this.serverDomain = in.readString();
        this.accessAuth = in.readString();
        this.ampUrl = in.readString();
        this.categoryNames = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.deamon = in.readByte() != 0;
        this.isRecommendAppFlag = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.tipViewId = in.readInt();
        this.lastMessage = in.readString();
        this.lastTime = in.readLong();
        this.messageSize = in.readInt();
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.name);
        dest.writeString(this.iconUrl);
        dest.writeString(this.openUrl);
        dest.writeString(this.installUrl);
        dest.writeString(this.version);
        dest.writeString(this.serverDomain);
        dest.writeString(this.accessAuth);
        dest.writeString(this.ampUrl);
        dest.writeString(this.categoryNames);
        dest.writeByte(this.deamon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecommendAppFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tipViewId);
        dest.writeString(this.lastMessage);
        dest.writeLong(this.lastTime);
        dest.writeInt(this.messageSize);
    }

    /**
     * Android uses this to rebuild single instances and typed arrays when unparcelling.
     */
    public static final Creator<AppService> CREATOR = new Creator<AppService>() {
        @Override
        public AppService createFromParcel(Parcel source) {
            return new AppService(source);
        }

        @Override
        public AppService[] newArray(int size) {
            return new AppService[size];
        }
    };
}
