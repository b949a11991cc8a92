/*
 * Models a second-hand market post and carries it through Parcel transfer and list display. The
 * post's own fields, its category and two UserComplete users are parcelled in one fixed order,
 * while the image adapter stays out of every copy. Identity rests on wid: equals and hashCode
 * treat two objects with the same wid as one post, so list lookups and removals match copies
 * rebuilt from a Parcel. Views call initAdapter before getAdapter, and clearAdapter forces the
 * next initAdapter to build a fresh adapter.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter.TaoListImgAdapter;

/**
 * A second-hand post of the "today tao" market. imgUrls is a comma-separated list of image urls.
 * itemtype picks the home card's cell: "common_tao" comes with the server's card list, the feed pads
 * it locally with "single_tao" or "empty_tao". The
 * image strip adapter is cached on the item and never parcelled or serialized.
 */
public class TodayTao implements Parcelable {
    private String wid;
    private String title;
    private String descr;
    private String imgUrls;
    private String videoUrl;
    private String price;
    private String oldPrice;
    /** SHELVES 上架, OUT_SHELVES 下架 */
    private String status;
    private String publicTime;
    private long publicTimestamp;
    private int readNum;
    private int likeNum;
    private int commentNum;
    private boolean isLike;
    /** 是否只在本校售卖 */
    private boolean inner;
    private String deepLink;
    private String note;
    private String source;
    private String itemtype;
    private TaoCategory category;
    /** 发布者 */
    private UserComplete cUser;
    private UserComplete baseUser;

    /**
     * This field is transient and is not written by writeToParcel. Any copy rebuilt from a Parcel
     * therefore starts with no adapter, and getAdapter returns null until initAdapter is called on
     * that copy.
     */
    private transient TaoListImgAdapter adapter;

    /**
     * Reads fields in exactly the order writeToParcel writes them: nine strings, publicTimestamp
     * as a long, three ints, the two booleans as bytes, four more strings, then category, cUser
     * and baseUser as parcelables. A new field must be added at the same position in both methods,
     * or every later value shifts.
     */
    protected TodayTao(Parcel in) {
        wid = in.readString();
        title = in.readString();
        descr = in.readString();
        imgUrls = in.readString();
        videoUrl = in.readString();
        price = in.readString();
        oldPrice = in.readString();
        status = in.readString();
        publicTime = in.readString();
        publicTimestamp = in.readLong();
        readNum = in.readInt();
        likeNum = in.readInt();
        commentNum = in.readInt();
        // A byte of 0 reads as false and any other value as true, matching the 1 or 0 written for
        // isLike and inner.
        isLike = in.readByte() != 0;
        inner = in.readByte() != 0;
        deepLink = in.readString();
        note = in.readString();
        source = in.readString();
        itemtype = in.readString();
        // Each nested parcelable is read with its own class's loader. A null written by
        // writeParcelable comes back as null.
        category = in.readParcelable(TaoCategory.class.getClassLoader());
        cUser = in.readParcelable(UserComplete.class.getClassLoader());
        baseUser = in.readParcelable(UserComplete.class.getClassLoader());
    }

    public static final Creator<TodayTao> CREATOR = new Creator<TodayTao>() {
        @Override
        public TodayTao createFromParcel(Parcel in) {
            return new TodayTao(in);
        }

        @Override
        public TodayTao[] newArray(int size) {
            return new TodayTao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wid);
        dest.writeString(title);
        dest.writeString(descr);
        dest.writeString(imgUrls);
        dest.writeString(videoUrl);
        dest.writeString(price);
        dest.writeString(oldPrice);
        dest.writeString(status);
        dest.writeString(publicTime);
        dest.writeLong(publicTimestamp);
        dest.writeInt(readNum);
        dest.writeInt(likeNum);
        dest.writeInt(commentNum);
        dest.writeByte(isLike ? (byte) 1 : (byte) 0);
        dest.writeByte(inner ? (byte) 1 : (byte) 0);
        dest.writeString(deepLink);
        dest.writeString(note);
        dest.writeString(source);
        dest.writeString(itemtype);
        // The same flags are passed on to the nested writes of category, cUser and baseUser.
        dest.writeParcelable(category, flags);
        dest.writeParcelable(cUser, flags);
        dest.writeParcelable(baseUser, flags);
    }

    public TodayTao() {
    }

    /**
     * Builds the image strip adapter once; later calls keep the cached one until clearAdapter.
     */
    public void initAdapter(Fragment fragment) {
        // The null check makes repeated binds reuse one adapter. The fragment passed on later
        // calls is ignored until clearAdapter resets the field.
        if (adapter == null) {
            adapter = new TaoListImgAdapter(fragment, this);
        }
    }

    public TaoListImgAdapter getAdapter() {
        return adapter;
    }

    /** Drops the cached adapter, so the next bind rebuilds it from the current imgUrls. */
    public void clearAdapter() {
        adapter = null;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    /** The same item (by wid) however it came: the lists remove the copy a deleted item's detail posts. */
    @Override
    public boolean equals(Object o) {
        // Example: two objects with wid "12" are equal even when one was rebuilt from a Parcel.
        // With a null wid, an object equals only itself, because the identity check is the only
        // path left.
        return o == this || o instanceof TodayTao && wid != null && wid.equals(((TodayTao) o).wid);
    }

    @Override
    public int hashCode() {
        // Keeps the equals contract: the same wid gives the same hash, and a null wid falls back
        // to the identity hash, matching identity-only equality. Because wid has a setter,
        // changing it changes the hash. An object already stored as a set element or map key stays
        // filed under the hash of its old wid.
        return wid != null ? wid.hashCode() : System.identityHashCode(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public long getPublicTimestamp() {
        return publicTimestamp;
    }

    public void setPublicTimestamp(long publicTimestamp) {
        this.publicTimestamp = publicTimestamp;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isInner() {
        return inner;
    }

    public void setInner(boolean inner) {
        this.inner = inner;
    }

    /**
     * The in-app link of this post; without one from the server it is built from the post id, e.g.
     * "mamp://tao?productId=12".
     */
    public String getDeepLink() {
        // Null and empty both count as missing. A server link with any other text is returned
        // unchanged.
        if (deepLink == null || deepLink.length() == 0) {
            return "mamp://tao?productId=" + wid;
        }
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public TaoCategory getCategory() {
        return category;
    }

    public void setCategory(TaoCategory category) {
        this.category = category;
    }

    public UserComplete getCUser() {
        return cUser;
    }

    public void setCUser(UserComplete cUser) {
        this.cUser = cUser;
    }

    public UserComplete getBaseUser() {
        return baseUser;
    }

    public void setBaseUser(UserComplete baseUser) {
        this.baseUser = baseUser;
    }
}
