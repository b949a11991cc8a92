package com.belnevia.solrifen.plus.model;

import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.List;

public class NoteBean {
    public List<TeacherNotice.InformationEntity> sendNotices;
    public List<Contact> contacts;
    public List<Group> groups;
    public List<TeacherNotice.InformationEntity> receiveNotices;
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
