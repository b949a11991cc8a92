package com.belnevia.solrifen.plus.model;

import java.util.List;

public class RongCustomConversation {
    private String unReadSize;
    private boolean conversationID;
    private String content;
    private String milliseconds;

    public RongCustomConversation() {
    }

    public String getUnReadSize() {
        return unReadSize;
    }

    public boolean getConversationID() {
        return conversationID;
    }

    public String getContent() {
        return content;
    }

    public String getMilliseconds() {
        return milliseconds;
    }
}
