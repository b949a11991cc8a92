package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MakerDetail {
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
    private boolean productId;
    private String videoCover;
    private String videoUrl;
    private String firstImg;
    private String deepLinkWithoutCreatorId;
    private String deepLink;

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

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean getProductId() {
        return productId;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public String getDeepLinkWithoutCreatorId() {
        return deepLinkWithoutCreatorId;
    }

    public String getDeepLink() {
        return deepLink;
    }
}
