package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TodayTao {
    private String wid;
    private String title;
    private String imgUrls;
    private String deepLink;
    private String note;
    private UserComplete cUser;
    private String itemtype;
    private long publicTimestamp;
    private String descr;
    private String oldPrice;
    private String price;
    private String status;
    private String videoUrl;
    private String publicTime;
    private String readNum;
    private String likeNum;
    private String commentNum;
    private String adapter;
    private boolean isLike;
    private boolean inner;
    private TaoCategory category;
    private UserComplete baseUser;
    private String source;

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCUser(UserComplete cUser) {
        this.cUser = cUser;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public long getPublicTimestamp() {
        return publicTimestamp;
    }

    public String getWid() {
        return wid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescr() {
        return descr;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public UserComplete getCUser() {
        return cUser;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getAdapter() {
        return adapter;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isInner() {
        return inner;
    }

    public TaoCategory getCategory() {
        return category;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getNote() {
        return note;
    }

    public String getItemtype() {
        return itemtype;
    }

    public UserComplete getBaseUser() {
        return baseUser;
    }

    public String getSource() {
        return source;
    }

    public void setInner(boolean inner) {
        this.inner = inner;
    }
}
