/*
 * Models one maker-market product for its detail page and lets it pass between Android components
 * as a Parcel, including its creator and image list. The Parcel constructor and writeToParcel must
 * keep the same thirteen-field order: booleans travel as single bytes, creator as a nested
 * Parcelable, and imgUrls as a string list. getFirstImg picks one picture, and the two deep-link
 * methods build the in-app link with or without the creator id. setLike and setImgUrls are the
 * only mutators.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A product of the campus maker market as the detail page shows it. authStatus is PASS, PEND or
 * REJECT; descr "OUT_SHELVES" marks a product taken off the shelf.
 */
public class MakerDetail implements Parcelable {
    private String descr;
    private boolean like;
    private boolean deleteStatus;
    private String authStatus;
    private UserComplete creator;
    private String publishTime;
    private String price;
    private String title;
    private List<String> imgUrls;
    private int likeNum;
    private String productId;
    private String videoCover;
    private String videoUrl;

    public MakerDetail() {
    }

    /**
     * Each read must match writeToParcel in position and type. For example, like and deleteStatus
     * are two consecutive bytes, where any non-zero byte reads as true.
     */
    protected MakerDetail(Parcel in) {
        descr = in.readString();
        like = in.readByte() != 0;
        deleteStatus = in.readByte() != 0;
        authStatus = in.readString();
        // Uses UserComplete's class loader so the nested creator can be rebuilt; writeToParcel
        // writes it with writeParcelable at the same fifth position.
        creator = in.readParcelable(UserComplete.class.getClassLoader());
        publishTime = in.readString();
        price = in.readString();
        title = in.readString();
        // createStringArrayList pairs with writeStringList below; a list written as null reads
        // back as null.
        imgUrls = in.createStringArrayList();
        likeNum = in.readInt();
        productId = in.readString();
        videoCover = in.readString();
        videoUrl = in.readString();
    }

    public static final Creator<MakerDetail> CREATOR = new Creator<MakerDetail>() {
        @Override
        public MakerDetail createFromParcel(Parcel in) {
            return new MakerDetail(in);
        }

        @Override
        public MakerDetail[] newArray(int size) {
            return new MakerDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(descr);
        dest.writeByte(like ? (byte) 1 : (byte) 0);
        dest.writeByte(deleteStatus ? (byte) 1 : (byte) 0);
        dest.writeString(authStatus);
        // The flags are passed on so the nested creator is written under the same conditions as
        // this object.
        dest.writeParcelable(creator, flags);
        dest.writeString(publishTime);
        dest.writeString(price);
        dest.writeString(title);
        dest.writeStringList(imgUrls);
        dest.writeInt(likeNum);
        dest.writeString(productId);
        dest.writeString(videoCover);
        dest.writeString(videoUrl);
    }

    public String getDescr() {
        return descr;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public UserComplete getCreator() {
        return creator;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    /**
     * Changes only the flag; likeNum is not adjusted here, so any count shown next to the like
     * must be updated by the caller.
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Replaces the list reference; getFirstImg and writeToParcel use whatever list is set here
     * from then on.
     */
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The first image (the video cover comes first once it was put in front), otherwise the video
     * cover.
     */
    public String getFirstImg() {
        // For example, imgUrls ["a.jpg", "b.jpg"] gives "a.jpg". A null or empty list gives
        // videoCover, which may itself be null.
        if (imgUrls != null && !imgUrls.isEmpty()) {
            return imgUrls.get(0);
        }
        return videoCover;
    }

    /** The in-app link that opens this product, e.g. "mamp://makerProduct?productId=12". */
    public String getDeepLinkWithoutCreatorId() {
        return "mamp://makerProduct?productId=" + productId;
    }

    /** The in-app link that opens this product, with the creator's id appended. */
    public String getDeepLink() {
        return getDeepLinkWithoutCreatorId() + "&creatorId=" + (creator == null ? "" : creator.getId());
    }
}
