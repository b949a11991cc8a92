package com.belnevia.solrifen.user.bean;

/**
 * A picture or video picked for a post; an empty url is the add button.
 */
public class MediaBean {
    public String url;
    public boolean isVideo;

    public MediaBean() {
    }

    public MediaBean(String url, boolean isVideo) {
        this.url = url;
        this.isVideo = isVideo;
    }
}
