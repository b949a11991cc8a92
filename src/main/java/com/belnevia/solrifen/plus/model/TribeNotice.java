/*
 * Holds one notice of an IM group as five strings and passes it between Android components as a
 * Parcelable.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice of an IM tribe (group).
 */
public class TribeNotice implements Parcelable {
    private String content;
    private String title;
    private String noticeId;
    private String createTime;
    /**
     * Kept as text; nothing in this class parses it as a number.
     */
    private String readNum;

    public TribeNotice() {
    }

    /**
     * Reads content, title, noticeId, createTime and readNum in the order writeToParcel wrote
     * them. Both sides must change together, or the values shift into the wrong fields.
     */
    protected TribeNotice(Parcel in) {
        content = in.readString();
        title = in.readString();
        noticeId = in.readString();
        createTime = in.readString();
        readNum = in.readString();
    }

    /**
     * Android rebuilds parcelled notices through this static CREATOR. newArray only allocates the
     * array.
     */
    public static final Creator<TribeNotice> CREATOR = new Creator<TribeNotice>() {
        @Override
        public TribeNotice createFromParcel(Parcel in) {
            return new TribeNotice(in);
        }

        @Override
        public TribeNotice[] newArray(int size) {
            return new TribeNotice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(noticeId);
        dest.writeString(createTime);
        dest.writeString(readNum);
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReadNum() {
        return readNum;
    }
}
