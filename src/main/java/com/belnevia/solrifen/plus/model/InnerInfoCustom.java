package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * The custom part of an inner (system) message, kept as JSON in InnerInfo.custom: a title, a
 * summary (HTML), a link, an image and attachment urls.
 */
public class InnerInfoCustom {
    private String linkUrl;
    private String title;
    private String summary;
    private String img;
    private List<String> attachments;

    public InnerInfoCustom(String title, String summary, String linkUrl) {
        this.title = title;
        this.summary = summary;
        this.linkUrl = linkUrl;
    }

    public InnerInfoCustom() {
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public List<String> getAttachments() {
        return attachments;
    }
}
