package com.belnevia.solrifen.plus.model;

import java.util.List;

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
