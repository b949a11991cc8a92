/*
 * Plain entity that NewsRecordDao binds to and fills from NEWS_RECORD; a null id means the row has
 * not been inserted yet.
 */
package com.belnevia.solrifen.plus.model;

/**
 * A headline the user has read (greenDAO entity, table NEWS_RECORD).
 */
public class NewsRecord {
    /**
     * Boxed so null can mean "no key yet"; NewsRecordDao.hasKey tests it and updateKeyAfterInsert
     * sets it.
     */
    private Long id;
    private String userId;
    private String headlineId;

    public NewsRecord() {
    }

    public NewsRecord(Long id, String userId, String headlineId) {
        this.id = id;
        this.userId = userId;
        this.headlineId = headlineId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadlineId() {
        return this.headlineId;
    }

    public void setHeadlineId(String headlineId) {
        this.headlineId = headlineId;
    }
}
