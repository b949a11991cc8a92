package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.List;

/**
 * Answer of the message server's pull (AppProtocol.pullAppInfoMessage): new messages, ids deleted since the last pull, paging and the server timestamp (seconds) for the next pull.
 */
public class AppMessageResult {
    public List<AppMessage> msgsNew;
    public List<String> msgDelIds;
    public AppInfoMessageResultPage page;
    public long timestamp;

    public List<AppMessage> getMsgsNew() {
        return msgsNew;
    }

    public void setMsgsNew(List<AppMessage> msgsNew) {
        this.msgsNew = msgsNew;
    }

    public List<String> getMsgDelIds() {
        return msgDelIds;
    }

    public void setMsgDelIds(List<String> msgDelIds) {
        this.msgDelIds = msgDelIds;
    }

    public AppInfoMessageResultPage getPage() {
        return page;
    }

    public void setPage(AppInfoMessageResultPage page) {
        this.page = page;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
