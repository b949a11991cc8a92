package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

/**
 * A custom conversation kept beside the IM SDK's list (notices, school accounts): its target id,
 * the last message text and time, and the unread count.
 */
public class RongCustomConversation {
    private String conversationID;
    private String content;
    private long milliseconds;
    private int unReadSize;

    public RongCustomConversation() {
    }

    /** A conversation known only by its target id, used to look it up in a list. */
    public RongCustomConversation(String conversationID) {
        this.conversationID = conversationID;
    }

    public RongCustomConversation(String conversationID, String content, long milliseconds, int unReadSize) {
        this.conversationID = conversationID;
        this.content = content;
        this.milliseconds = milliseconds;
        this.unReadSize = unReadSize;
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMilliseconds() {
        return milliseconds;
    }

    public void setMilliseconds(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    public int getUnReadSize() {
        return unReadSize;
    }

    public void setUnReadSize(int unReadSize) {
        this.unReadSize = unReadSize;
    }

    /** Two entries are the same conversation when their target ids match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RongCustomConversation)) {
            return false;
        }
        return TextUtils.equals(conversationID, ((RongCustomConversation) o).conversationID);
    }

    @Override
    public int hashCode() {
        return conversationID == null ? 0 : conversationID.hashCode();
    }
}
