/*
 * Holds one banner's image URL and link URL; both fields have only getters, so this class never
 * changes them after creation.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A banner of the teacher home.
 */
public class BannerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imageUrl;
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
