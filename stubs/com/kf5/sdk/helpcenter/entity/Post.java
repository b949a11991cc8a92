// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.helpcenter.entity;

/** A help-centre article: title and HTML content. */
public class Post {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
