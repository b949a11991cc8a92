package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a reply to a left message needs: the school account, the message and the user replied to
 * (empty for a reply to the message itself). It is handed to the comment dialog in an Intent.
 */
public class LeaveComment implements Parcelable {
    public String mediaId;
    public long msgId;
    public String replyUserId;

    protected LeaveComment(Parcel in) {
        mediaId = in.readString();
        msgId = in.readLong();
        replyUserId = in.readString();
    }

    public static final Creator<LeaveComment> CREATOR = new Creator<LeaveComment>() {
        @Override
        public LeaveComment createFromParcel(Parcel in) {
            return new LeaveComment(in);
        }

        @Override
        public LeaveComment[] newArray(int size) {
            return new LeaveComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeLong(msgId);
        dest.writeString(replyUserId);
    }

    public LeaveComment(String mediaId, long msgId, String replyUserId) {
        this.mediaId = mediaId;
        this.msgId = msgId;
        this.replyUserId = replyUserId;
    }
}
