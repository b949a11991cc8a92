package com.belnevia.solrifen.plus.model;

/**
 * The payload of a push message: title, body and the url to open.
 */
public class PushMsgBean {
    private String title;
    private String body;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
