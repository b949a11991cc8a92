/*
 * Holds one comment or reply and moves it between Android components as a Parcelable. The two
 * users are nested Parcelables: they are written with writeParcelable and read back with
 * UserSimple's class loader. The Parcel constructor must read the fourteen fields in the order
 * writeToParcel writes them. The client-side liking flag is parcelled too, so a copy made while a
 * like request runs keeps it.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment or reply on a post. commenter wrote it, commentee is the user replied to. liking is client state while a like request runs.
 */
public class Comment implements Parcelable {
    public String id;
    public String content;
    public String replyContent;
    public String imgUrl;
    public UserSimple commenter;
    public UserSimple commentee;
    public String publishTime;
    public long timeValue;
    public boolean isLiked;
    public long likeNum;
    public boolean isDeleted;
    public boolean askedToday;
    public int rewardCoin;
    public boolean liking;

    /**
     * Leaves every field at its default (null, false or 0), so the fields are filled afterwards by
     * direct assignment or setters.
     */
    public Comment() {
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isAskedToday() {
        return askedToday;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public boolean isLiking() {
        return liking;
    }

    public void setLiking(boolean liking) {
        this.liking = liking;
    }

    protected Comment(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.replyContent = in.readString();
        this.imgUrl = in.readString();
        // The class loader lets the nested UserSimple be resolved, and the same call serves
        // commentee. A user written as null comes back as null.
        this.commenter = in.readParcelable(UserSimple.class.getClassLoader());
        this.commentee = in.readParcelable(UserSimple.class.getClassLoader());
        this.publishTime = in.readString();
        this.timeValue = in.readLong();
        // Booleans travel as one byte each, 1 for true and 0 for false, matching the writeByte
        // calls below.
        this.isLiked = in.readByte() != 0;
        this.likeNum = in.readLong();
        this.isDeleted = in.readByte() != 0;
        this.askedToday = in.readByte() != 0;
        this.rewardCoin = in.readInt();
        this.liking = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.replyContent);
        dest.writeString(this.imgUrl);
        // The flags are passed on to the nested users, so both levels are written under the same
        // conditions.
        dest.writeParcelable(this.commenter, flags);
        dest.writeParcelable(this.commentee, flags);
        dest.writeString(this.publishTime);
        dest.writeLong(this.timeValue);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeLong(this.likeNum);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.askedToday ? (byte) 1 : (byte) 0);
        dest.writeInt(this.rewardCoin);
        dest.writeByte(this.liking ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
