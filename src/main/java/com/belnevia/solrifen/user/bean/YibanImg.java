package com.belnevia.solrifen.user.bean;

/**
 * A picture of a national-feed post.
 */
public class YibanImg {
    public String imageUrl;
}
