package com.belnevia.solrifen.plus.model;

import java.util.List;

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
