/*
 * Read-only holder for a banner's name, description, picture and link. There are no setters or
 * constructor arguments, so only code that writes the private fields directly can fill it.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * A poster (banner) with its picture and link.
 */
public class Poster {
    private String adName;
    private String descr;
    private String imgUrl;
    private String linkUrl;

    public String getAdName() {
        return adName;
    }

    public String getDescr() {
        return descr;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
