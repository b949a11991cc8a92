package com.belnevia.solrifen.receiver;

/**
 * Extras of a push notification: notice type (CONSULT, FRESH, LINK), the post or link it opens, where it comes from (messageCenter), and for top-navigation pushes the user and the new-feed kind.
 */
public class JPushBean {
    private String noticeType;
    private String freshId;
    private String linkUrl;
    private String source;
    private String userId;
    private int newFeed;

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getFreshId() {
        return freshId;
    }

    public void setFreshId(String freshId) {
        this.freshId = freshId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    public int getNewFeed() {
        return newFeed;
    }
}
