package com.belnevia.solrifen.campus.mvp.model.bean;

import android.text.TextUtils;

/**
 * One message of a light app's message list (message server). sendTime is in seconds.
 */
public class AppMessage {
    private long msgId;
    private String subject;
    private String msgDesc;
    private String content;
    private String mobileUrl;
    private long sendTime;
    private boolean isHandled;
    private String isHandledDesc;
    private String msgTypeDesc;
    private String msgTypeColor; // hex without '#'
    private String msgTypeIcon;

    public long getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public long getSendTime() {
        return sendTime;
    }

    public boolean isIsHandled() {
        return isHandled;
    }

    public String getIsHandledDesc() {
        return isHandledDesc;
    }

    public String getMsgTypeDesc() {
        return msgTypeDesc;
    }

    public String getMsgTypeColor() {
        return msgTypeColor;
    }

    public String getMsgTypeIcon() {
        return msgTypeIcon;
    }

    /**
     * The subject, or the description when there is no subject.
     */
    public String getSubjectThenDesc() {
        return TextUtils.isEmpty(subject) ? msgDesc : subject;
    }
}
