// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;

import unnamed.KitConversation;
import unnamed.SmilyManager;

/** Advice on new-message notifications; null and 0 mean "keep the kit's default". */
public class IMNotification {
    protected final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public CharSequence getNotificationTips(KitConversation conversation, YWMessage message, int totalUnReadCount, SmilyManager smilyCache) {
        return null;
    }

    public boolean needQuiet(KitConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(KitConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(KitConversation conversation, YWMessage message) {
        return true;
    }

    public Intent getCustomNotificationIntent(KitConversation conversation, YWMessage message, int totalUnReadCount) {
        return null;
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public int getNotificationSoundResId() {
        return 0;
    }

    public String getAppName() {
        return null;
    }

    public String getTicker(KitConversation conversation, YWMessage message, int totalUnReadCount) {
        return null;
    }
}
