package com.belnevia.solrifen.campus.mvp.model.bean;

import android.text.TextUtils;

/**
 * The resource a post refers to (news, video, live stream, link). localUrl is the in-app page, srcUrl the original.
 */
public class FreshResource {
    public String resourceType; // CONSULT, LIVE, ...
    public String contentSrcType; // e.g. CONSULT_VIDEO
    public String consultItemType; // e.g. CONSULT_VIDEO
    public String title;
    public String imgUrl;
    public String consultImg;
    public String consultImgType;
    public String originalAuthor;
    public String localUrl;
    public String srcUrl;
    public String videoAddress;
    public String videoShareCode;
    public int videoDuration;
    public String liveState; // LIVE, LIVEIN, LIVEEND
    public String summary;

    public String getContentSrcType() {
        return contentSrcType;
    }

    public String getConsultItemType() {
        return consultItemType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The in-app page when there is one, otherwise the original link.
     */
    public String getLocalUrlThenSrcUrl() {
        return TextUtils.isEmpty(localUrl) ? srcUrl : localUrl;
    }
}
