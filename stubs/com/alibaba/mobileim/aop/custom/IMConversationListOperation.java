// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;

import unnamed.Conversation;

/** Advice on conversation-list actions; null, 0 and false mean "keep the kit's default". */
public class IMConversationListOperation {
    protected final Pointcut pointcut;

    public IMConversationListOperation(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public String getConversationHeadPath(Fragment fragment, Conversation conversation) {
        return null;
    }

    public int getConversationDefaultHead(Fragment fragment, Conversation conversation) {
        return 0;
    }

    public String getConversationName(Fragment fragment, Conversation conversation) {
        return null;
    }

    public boolean onItemClick(Fragment fragment, Conversation conversation) {
        return false;
    }

    public boolean onConversationItemLongClick(Fragment fragment, Conversation conversation) {
        return false;
    }
}
