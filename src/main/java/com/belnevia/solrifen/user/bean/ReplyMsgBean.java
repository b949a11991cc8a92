package com.belnevia.solrifen.user.bean;

import java.util.List;

/**
 * Unread replies to me: the latest notices and their number.
 */
public class ReplyMsgBean {
    private List<ReplyBean> notice;
    private int size;

    public List<ReplyBean> getNotice() {
        return notice;
    }

    public int getSize() {
        return size;
    }
}
