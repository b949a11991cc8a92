package com.belnevia.solrifen.campus.mvp.model.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomFreshMsg;

/**
 * Custom card of a post or a share (title, picture, link). type: 0 link, 1 consult, 4 guide card, 5 video consult.
 */
public class FreshCustomRes implements Parcelable {
    public String title;
    public String img;
    public String linkUrl;
    public String content;
    public int type;
    public String input;
    public String shareToThirdPartUrl;
    public String linkFreshId;
    public String linkCircleId;
    public String linkCircleName;
    public String fromName;
    public boolean isVideo;
    public boolean isShowVideoIcon;

    public FreshCustomRes() {
    }

    public FreshCustomRes(String title, String img, String linkUrl, String content, int type) {
        this.title = title;
        this.img = img;
        this.linkUrl = linkUrl;
        this.content = content;
        this.type = type;
    }

    public boolean hasVideo() {
        return isVideo || isShowVideoIcon;
    }

    /** The link's "price" query parameter; null when the link is empty or has no query part. */
    public String linkPrice() {
        Uri link = TextUtils.isEmpty(linkUrl) ? null : Uri.parse(linkUrl);
        return link != null && link.isHierarchical() ? link.getQueryParameter("price") : null;
    }

    /**
     * The IM share card for this resource: title, picture, link and the content as summary. The
     * link carries hasVideo=true for a video so that the card shows the play mark.
     */
    public CustomFreshMsg getCustomMessage() {
        CustomFreshMsg msg = new CustomFreshMsg();
        msg.setTitle(title);
        msg.setImg(img);
        msg.setSummary(content);
        String url = linkUrl == null ? "" : linkUrl;
        if (url.isEmpty() && linkFreshId != null) {
            // a shared post opens its detail; the card names whose post it is
            url = "mamp://fresh?freshId=" + Uri.encode(linkFreshId) + "&fromName=" + Uri.encode(fromName == null ? "" : fromName);
        }
        if (hasVideo() && !url.contains("hasVideo=true")) {
            url = url + (url.contains("?") ? "&" : "?") + "hasVideo=true";
        }
        msg.setUrl(url);
        return msg;
    }

    protected FreshCustomRes(Parcel in) {
        this.title = in.readString();
        this.img = in.readString();
        this.linkUrl = in.readString();
        this.content = in.readString();
        this.type = in.readInt();
        this.input = in.readString();
        this.shareToThirdPartUrl = in.readString();
        this.linkFreshId = in.readString();
        this.linkCircleId = in.readString();
        this.linkCircleName = in.readString();
        this.fromName = in.readString();
        this.isVideo = in.readByte() != 0;
        this.isShowVideoIcon = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.linkUrl);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeString(this.input);
        dest.writeString(this.shareToThirdPartUrl);
        dest.writeString(this.linkFreshId);
        dest.writeString(this.linkCircleId);
        dest.writeString(this.linkCircleName);
        dest.writeString(this.fromName);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowVideoIcon ? (byte) 1 : (byte) 0);
    }

    public static final Creator<FreshCustomRes> CREATOR = new Creator<FreshCustomRes>() {
        @Override
        public FreshCustomRes createFromParcel(Parcel source) {
            return new FreshCustomRes(source);
        }

        @Override
        public FreshCustomRes[] newArray(int size) {
            return new FreshCustomRes[size];
        }
    };
}
