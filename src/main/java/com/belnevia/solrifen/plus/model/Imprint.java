/*
 * Parcelable bean for a note post: its text, image URLs kept as one comma-joined string, video
 * URL, author, counters, comments, liking users and date display flags. getImgList splits the
 * image string into a list. writeToParcel and the Parcel constructor must keep the same field
 * order so that instances survive being passed between Android components.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.mvp.model.bean.LikeUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 随笔
 */

public class Imprint implements Parcelable{
    /**
     * 随笔ID
     */
    public String id;
    /**
     * 随笔内容
     */
    public String content;
    /**
     * 图片列表
     */
    public String imgUrls;

    /**
     * 小视频地址
     */
    public String smallVideoUrl;
    /**
     * 发布时间
     */
    public String publishTime;
    /**
     * 用户
     */
    public UserComplete user;
    /**
     * 评论数量
     */
    public int commentNum;
    /**
     * 该条笔记的点赞数
     */
    public int likeNum;
    /**
     * 该条笔记被打赏的数
     */
    public int rewardNum;
    /**
     * 该条笔记的被阅览的数量
     */
    public int readNum;
    /**
     * 该条笔记的创建时间
     */
    public String createTime;
    /**
     * 该条笔记的创建时间戳
     */
    public long timeValue;

    /**
     * 评论列表
     */
    public List<com.belnevia.solrifen.campus.mvp.model.bean.Comment> comments = new ArrayList<>();

    /**
     * 喜欢的用户
     */
    public List<LikeUser> likeUsers = new ArrayList<>();

    /**
     * Returns a new list on each call: a null or empty imgUrls gives an empty list, a string with
     * no comma gives one element, and "a,b" gives [a, b].
     */
    public List<String> getImgList(){
        List<String> urls = new ArrayList<>();
        if(TextUtils.isEmpty(imgUrls)){
            return urls;
        }
        // String.split drops trailing empty pieces, so "a,b," yields two URLs, while a leading
        // comma yields an empty first entry.
        String[] urlsArr = !imgUrls.contains(",") ? new String[]{imgUrls} : imgUrls.split(",");
        for(String url : urlsArr){
            urls.add(url);
        }
        return urls;
    }

    /**
     * 笔记的类型
     */
    public String noteType;
    /**
     * 当前用户是否点赞
     */
    public boolean isLike;
    /**
     * 当前随笔是否正被点赞
     */
    public boolean isLiking;

    /**
     * 年
     */
    public String year;
    /**
     * 月
     */
    public String month;
    /**
     * 日
     */
    public String day;

    /**
     * 是否显示日期详情
     */
    public boolean isShowDate;

    /**
     * 是否显示年
     */
    public boolean isShowYear;
    /**
     * 是否今天
     */
    public boolean isShowToday;
    /**
     * 是否昨天
     */
    public boolean isShowYerstoday;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, and the Parcel constructor reads it back in exactly
        // this sequence, so any new field must go in at the same position in both places.
        dest.writeString(id);
        dest.writeString(imgUrls);
        dest.writeString(smallVideoUrl);
        dest.writeInt(commentNum);
        dest.writeInt(likeNum);
        dest.writeInt(rewardNum);
        dest.writeInt(readNum);
        // writeParcelable records the class of user, so the reader passes UserComplete's class
        // loader to rebuild it.
        dest.writeParcelable(user, flags);
        dest.writeString(createTime);
        dest.writeLong(timeValue);
        dest.writeString(content);
        dest.writeString(publishTime);
        // Each boolean travels as one byte, 1 for true and 0 for false; reading treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isLike ? 1 : 0));
        // Typed lists are written without per-element class names, so the reader must supply each
        // element type's CREATOR.
        dest.writeTypedList(comments);
        dest.writeTypedList(likeUsers);
        dest.writeString(noteType);
        dest.writeString(year);
        dest.writeString(month);
        dest.writeString(day);
        dest.writeByte((byte) (isShowDate ? 1 : 0));
        dest.writeByte((byte) (isShowYear ? 1 : 0));
        dest.writeByte((byte) (isShowToday ? 1 : 0));
        dest.writeByte((byte) (isShowYerstoday ? 1 : 0));
        dest.writeByte((byte) (isLiking ? 1 : 0));
    }

    /**
     * Leaves comments and likeUsers as empty lists and every other field at its default.
     */
    public Imprint() {

    }

    public Imprint(Parcel in) {
        id = in.readString();
        imgUrls = in.readString();
        smallVideoUrl = in.readString();
        commentNum = in.readInt();
        likeNum = in.readInt();
        rewardNum = in.readInt();
        readNum = in.readInt();
        user = in.readParcelable(UserComplete.class.getClassLoader());
        createTime = in.readString();
        timeValue= in.readLong();
        content = in.readString();
        publishTime = in.readString();
        isLike = in.readByte() != 0;
        // readTypedList fills the lists already created by the field initialisers, which run
        // before this constructor body, so comments and likeUsers are non-null here.
        in.readTypedList(comments, com.belnevia.solrifen.campus.mvp.model.bean.Comment.CREATOR);
        in.readTypedList(likeUsers, LikeUser.CREATOR);
        noteType = in.readString();
        year = in.readString();
        month = in.readString();
        day = in.readString();
        isShowDate = in.readByte() != 0;
        isShowYear = in.readByte() != 0;
        isShowToday = in.readByte() != 0;
        isShowYerstoday = in.readByte() != 0;
        isLiking = in.readByte() != 0;
    }

    public static final Creator<Imprint> CREATOR = new Creator<Imprint>() {
        @Override
        public Imprint createFromParcel(Parcel in) {
            return new Imprint(in);
        }

        @Override
        public Imprint[] newArray(int size) {
            return new Imprint[size];
        }
    };
}
