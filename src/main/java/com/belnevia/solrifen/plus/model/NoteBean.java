package com.belnevia.solrifen.plus.model;

import java.util.List;

public class NoteBean {
    public String sendNotices;
    public String contacts;
    public String groups;
    public String receiveNotices;
    private String category;
    private int totalSize;
    private boolean hasMore;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
