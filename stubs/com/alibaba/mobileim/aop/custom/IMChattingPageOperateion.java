// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;

import unnamed.Conversation;

/** Advice on chat-page actions; null and false mean "keep the kit's default". */
public class IMChattingPageOperateion {
    protected final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public String getCustomTimeString(Fragment fragment, Conversation conversation, String category) {
        return null;
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, Conversation conversation) {
        return false;
    }

    public boolean onNumberClick(Activity activity, String number, View widget) {
        return false;
    }

    public View getCustomUrlView(Fragment fragment, YWMessage message, String url, Conversation conversation) {
        return null;
    }
}
