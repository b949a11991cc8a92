/*
 * Holds the result of one message sync: new messages, the ids of deleted messages, paging data and
 * a timestamp. Each field is public and also has a getter and setter pair. The getters hand back
 * the stored lists themselves, so a caller that changes a returned list changes this object.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.List;

public class AppInfoMessageResult {
    public List<AppInfoMessage> msgsNew;
    public List<String> msgDelIds;
    public AppInfoMessageResultPage page;
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public AppInfoMessageResultPage getPage() {
        return page;
    }

    public void setPage(AppInfoMessageResultPage page) {
        this.page = page;
    }

    public List<String> getMsgDelIds() {
        return msgDelIds;
    }

    public void setMsgDelIds(List<String> msgDelIds) {
        this.msgDelIds = msgDelIds;
    }

    public List<AppInfoMessage> getMsgsNew() {
        return msgsNew;
    }

    public void setMsgsNew(List<AppInfoMessage> msgsNew) {
        this.msgsNew = msgsNew;
    }
}
