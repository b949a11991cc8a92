package com.belnevia.solrifen.plus.model;

/**
 * A card of a topic page: a banner ("banner") or a title line ("title") with an icon and a link.
 */
public class CommunityCard {
    private String linkUrl;
    private String type;
    private String image;
    private String icon;
    private String title;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
