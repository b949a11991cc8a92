package com.belnevia.solrifen.user.bean;

/**
 * A video of a national-feed post.
 */
public class YibanVideo {
    public String videoUrl;
}
