package com.belnevia.solrifen.campus.mvp.model.bean;

import android.text.TextUtils;

/**
 * One message of a light app's message list (message server), read and stored by fastjson through its
 * public fields. sendTime is in seconds.
 */
public class AppMessage {
    public long msgId;
    public String subject;
    public String msgDesc;
    public String content;
    public String mobileUrl;
    public long sendTime;
    public boolean isHandled;
    public String isHandledDesc;
    public String msgTypeDesc;
    public String msgTypeColor; // hex without '#'
    public String msgTypeIcon;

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
