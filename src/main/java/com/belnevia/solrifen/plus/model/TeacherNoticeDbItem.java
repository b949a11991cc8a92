/*
 * Describes one stored notice message for one user, as persisted by TeacherNoticeDbItemDao, with
 * the notice body kept as JSON text in content. getInformationEntity turns that text into a
 * TeacherNotice.InformationEntity on each call.
 */
package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class TeacherNoticeDbItem {
    /**
     * sendFlag holds SEND or RECEIVE. The read and process pairs reuse the same 0 and 1 values, so
     * the number alone does not tell which pair a stored int belongs to.
     */
    public static final int SEND = 0;
    public static final int RECEIVE = 1;
    public static final int UN_PROCESS = 0;
    public static final int HAS_PROCESS = 1;
    public static final int UN_READ = 0;
    public static final int HAS_READ = 1;

    /**
     * Boxed so that null means the row has not been inserted yet. The DAO's hasKey tests for null,
     * and updateKeyAfterInsert fills in the new row id.
     */
    private Long id;
    /**
     * 标识归属于哪个用户
     **/
    private String userId;
    /**
     * 标识是发送还是接收
     **/
    private int sendFlag;
    /**
     * 通知id  标识跟哪个通知对应
     **/
    private int informId;
    /**
     * 发送者id   自己发就是自己 别人发就是别人
     **/
    private int senderId;
    /**
     * 发送时间 时间戳
     **/
    private long sendTimestamp;
    /**
     * 文本内容
     **/
    private String content;

    public TeacherNoticeDbItem() {
    }

    public TeacherNoticeDbItem(Long id, String userId, int sendFlag, int informId, int senderId, long sendTimestamp,
                               String content) {
        this.id = id;
        this.userId = userId;
        this.sendFlag = sendFlag;
        this.informId = informId;
        this.senderId = senderId;
        this.sendTimestamp = sendTimestamp;
        this.content = content;
    }

    /**
     * Leaves id null, so inserting this object lets the database assign the key.
     */
    public TeacherNoticeDbItem(String userId, int sendFlag, int informId, int senderId, long sendTimestamp, String content) {
        this.userId = userId;
        this.sendFlag = sendFlag;
        this.informId = informId;
        this.senderId = senderId;
        this.sendTimestamp = sendTimestamp;
        this.content = content;
    }

    /**
     * Parses content with a new Gson on each call and does not cache the result. Null, empty or
     * malformed JSON yields a fresh default entity instead of an exception, so the caller cannot
     * tell a missing body from a bad one.
     */
    public TeacherNotice.InformationEntity getInformationEntity() {
        if (TextUtils.isEmpty(content)) {
            return new TeacherNotice.InformationEntity();
        }
        try {
            return new Gson().fromJson(content, TeacherNotice.InformationEntity.class);
        } catch (JsonSyntaxException e) {
            return new TeacherNotice.InformationEntity();
        }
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

    public int getSendFlag() {
        return this.sendFlag;
    }

    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

    public int getInformId() {
        return this.informId;
    }

    public void setInformId(int informId) {
        this.informId = informId;
    }

    public int getSenderId() {
        return this.senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public long getSendTimestamp() {
        return this.sendTimestamp;
    }

    public void setSendTimestamp(long sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
