package com.belnevia.solrifen.plus.model;

import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of the notice search result. category tells which list is filled: "0" received
 * notices, "1" sent notices, "2" contacts, "3" groups. The lists start empty, so an adapter can
 * keep one instance and clear and refill it.
 */
public class NoteBean {
    public List<TeacherNotice.InformationEntity> receiveNotices = new ArrayList<>();
    public List<TeacherNotice.InformationEntity> sendNotices = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    private String category;
    private long totalSize;
    private boolean hasMore;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
