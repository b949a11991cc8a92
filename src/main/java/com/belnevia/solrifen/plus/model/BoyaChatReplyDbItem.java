package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Local record of one BOYA chat item (greenDAO entity, table BOYA_CHAT_REPLY_DB_ITEM). robot tells
 * a reply from a question the user asked. content holds a BoyaChatReply as JSON.
 */
public class BoyaChatReplyDbItem {
    private Long id;
    private boolean robot;
    /** 标识归属于哪个用户 */
    private String userId;
    /** 时间戳 */
    private long time;
    /** BoyaChatReply 的 JSON */
    private String content;

    public BoyaChatReplyDbItem() {
    }

    /**
     * Full constructor, used by the DAO when it rebuilds a row with every column including the
     * key.
     */
    public BoyaChatReplyDbItem(Long id, boolean robot, String userId, long time, String content) {
        this.id = id;
        this.robot = robot;
        this.userId = userId;
        this.time = time;
        this.content = content;
    }

    /**
     * Leaves id null, so the database assigns the row id on insertion.
     */
    public BoyaChatReplyDbItem(boolean robot, String userId, long time, String content) {
        this.robot = robot;
        this.userId = userId;
        this.time = time;
        this.content = content;
    }

    /**
     * Parses content as JSON on every call. Empty or malformed content gives null.
     */
    public BoyaChatReply getBoyaChatReply() {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return new Gson().fromJson(content, BoyaChatReply.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getRobot() {
        return this.robot;
    }

    public boolean isRobot() {
        return this.robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
