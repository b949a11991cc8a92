/*
 * Holds the String fields of a news item, exposed read-only through getters.
 */
package com.belnevia.solrifen.user.bean;

/**
 * A national news item.
 */
public class YibanNews {
    private String title;
    private String imgUrl;
    private String imgType;
    private String linkUrl;
    private String originalAuthor;
    /**
     * Kept as a plain String; nothing here parses it into a date.
     */
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgType() {
        return imgType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOriginalAuthor() {
        return originalAuthor;
    }

    public String getCreateTime() {
        return createTime;
    }
}
