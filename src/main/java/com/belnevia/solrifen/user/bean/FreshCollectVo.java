package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

/**
 * A collected item: a post or a link, when it was collected, and DISABLE when the post was deleted.
 */
public class FreshCollectVo {
    private FreshItem fresh;
    private LinkBean link;
    private String collectTime;
    private long timeValue;
    private String freshDeleteStatus;

    public FreshItem getFresh() {
        return fresh;
    }

    public LinkBean getLink() {
        return link;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public String getFreshDeleteStatus() {
        return freshDeleteStatus;
    }
}
