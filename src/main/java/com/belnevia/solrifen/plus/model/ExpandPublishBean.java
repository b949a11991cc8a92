package com.belnevia.solrifen.plus.model;

/**
 * The body of a sticker publish request: text, image urls (comma-separated) or a video url.
 */
public class ExpandPublishBean {
    private String content;
    private String imgUrls;
    private String videoUrl;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
