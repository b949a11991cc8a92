/*
 * Bean for an in-app notice or message with a numeric type, texts, a link, timestamps, sender data
 * and a JSON custom payload. getInnerInfoCustom parses that payload with Gson and falls back to a
 * payload built from the title, content and link. isRead stores a read mark through SPCacheUtil on
 * the first check, so later calls report the notice as read.
 */
package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.module.basis.util.sp.SPCacheUtil;

public class InnerInfo {
    /**
     * The type codes TYPE_INFO through TYPE_FRESH_DELETE run from 0 to 5; this class never
     * compares noticeType against them itself.
     */
    public static final int TYPE_INFO = 0;
    /**
     * 新鲜事
     */
    public static final int TYPE_FRESH_ = 1;

    /**
     * 链接
     */
    public static final int TYPE_LINK = 2;

    /**
     * 热门达人
     */
    public static final int TYPE_HOT_PEOPLE = 3;

    /**
     * 红点
     */
    public static final int TYPE_BADGE = 4;

    /**
     * 删除新鲜事
     */
    public static final int TYPE_FRESH_DELETE = 5;
    /**
     * The id is a boxed Long, so it can be null; isRead concatenates it into its key, which gives
     * "null" in the key when it is unset.
     */
    private Long id;
    private String userId;
    private String cTime;
    private String title;
    private String content;
    private int noticeType;
    private String linkUrl;
    private String freshId;
    private long timeValue;
    private String cUserId;//用作会话id
    private int senderFromType;
    private int msgType;
    private String custom;
    private String readUrl;

    /**
     * The argument order differs from the field order: msgType and custom come before cUserId and
     * senderFromType, so callers must pass them in the order declared here.
     */
    public InnerInfo(Long id, String userId, String cTime, String title, String content, int noticeType, String linkUrl, String freshId, long timeValue, int msgType, String custom, String cUserId, int senderFromType, String readUrl) {
        this.id = id;
        this.userId = userId;
        this.cTime = cTime;
        this.title = title;
        this.content = content;
        this.noticeType = noticeType;
        this.linkUrl = linkUrl;
        this.freshId = freshId;
        this.timeValue = timeValue;
        this.msgType = msgType;
        this.custom = custom;
        this.cUserId = cUserId;
        this.senderFromType = senderFromType;
        this.readUrl = readUrl;
    }

    public InnerInfo(){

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

    /**
     * getcTime/setcTime and getCTime/setCTime read and write the same field.
     */
    public String getcTime() {
        return this.cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNoticeType() {
        return this.noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getFreshId() {
        return this.freshId;
    }

    public void setFreshId(String freshId) {
        this.freshId = freshId;
    }

    public long getTimeValue() {
        return this.timeValue;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public String getTitleThenContent() {
        // Falls back to the content only when the title is null or empty; a title made only of
        // whitespace is still returned.
        return TextUtils.isEmpty(title) ? content : title;
    }

    public String getCTime() {
        return cTime;
    }

    public void setCTime(String cTime) {
        this.cTime = cTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getCustom() {
        // Never returns null, so the Gson parsing below receives an empty string instead.
        return custom==null?"":custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getCUserId() {
        return cUserId;
    }

    public void setCUserId(String cUserId) {
        this.cUserId = cUserId;
    }

    public String getMediaConversationId() {
        // Appends a fixed suffix to cUserId, so a null cUserId yields "null_inner_media_info".
        return cUserId + "_inner_media_info";
    }

    public int getSenderFromType() {
        return senderFromType;
    }

    public void setSenderFromType(int senderFromType) {
        this.senderFromType = senderFromType;
    }

    public String getReadUrl() {
        return readUrl;
    }

    public void setReadUrl(String readUrl) {
        this.readUrl = readUrl;
    }

    public InnerInfoCustom getInnerInfoCustom() {
        Gson gson = new Gson();
        // Gson.fromJson returns null for an empty string, which triggers the fallback below;
        // malformed JSON throws JsonSyntaxException instead of falling back.
        InnerInfoCustom custom = gson.fromJson(getCustom(), InnerInfoCustom.class);

        if (null == custom) {
            custom = new InnerInfoCustom(title, content, linkUrl);
        }
        return custom;
    }

    public boolean isRead(){
        // A notice without a readUrl always counts as read. Otherwise the first call returns false
        // and stores true under the key, and every later call returns true, so checking a notice
        // also marks it as read.
        if(TextUtils.isEmpty(readUrl)){
            return true;
        }
        // For example, id 7 and userId "u1" give the key "7u1isRead".
        String key = id + userId + "isRead";

        boolean isRead = SPCacheUtil.getBoolean(key, false);
        if(!isRead){
            SPCacheUtil.putBoolean(key,true);
        }
        return isRead;
    }
}
