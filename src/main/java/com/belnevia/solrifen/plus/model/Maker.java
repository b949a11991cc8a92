/*
 * Holds one product card of the maker list: id, title, price, image URLs, a video cover, a like
 * count and the creator. Nothing here checks whether imgUrls is null or empty. Unlike MakerDetail,
 * this class has no fallback from images to the video cover, so display code must choose between
 * them itself.
 */
package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * A product of the maker list.
 */
public class Maker {
    private String productId;
    private String title;
    private String price;
    private List<String> imgUrls;
    private String videoCover;
    private int likeNum;
    private UserComplete creator;

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public UserComplete getCreator() {
        return creator;
    }
}
