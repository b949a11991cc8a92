/*
 * Holds a topic's ids, title, tag and list of FreshItem posts, exposed through getters only.
 */
package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

import java.util.List;

/**
 * A topic card of the feed with its first posts.
 */
public class TopicBean {
    private String id;
    private String posterId;
    private String title;
    private String tag;
    /**
     * Returned as is by getFreshList and may be null when the field was never filled.
     */
    private List<FreshItem> freshList;

    public String getId() {
        return id;
    }

    public String getPosterId() {
        return posterId;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public List<FreshItem> getFreshList() {
        return freshList;
    }
}
