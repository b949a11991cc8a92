/*
 * Answers the IM kit's notification questions through IMNotification overrides. The quiet, vibrate
 * and sound answers come from three static flags, so all instances and all conversations share one
 * setting, and a setter called on any instance changes it for all. init turns off the kit's
 * built-in notifications. The tips, ticker and intent callbacks return null and the sound resource
 * id is 0, while the icon and app name are fixed values.
 */
package com.belnevia.solrifen.campus.im;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWMessage;
import com.solrifen.cpdaily.znmzdx.R;

import unnamed.KitConversation;
import unnamed.SmilyManager;

public class NotificationInitSampleHelper extends IMNotification {
    /**
     * Static defaults are vibration on, sound on and quiet off; they persist beyond any single
     * helper instance.
     */
    private static boolean mNeedVibrator = true;
    private static boolean mNeedSound = true;
    private static boolean mNeedQuiet;

    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 关闭sdk自带的Notification
     */
    public static void init(YWIMKit ywimkit) {
        // A null kit makes init a no-op.
        if (ywimkit != null) {
            ywimkit.setEnableNotification(false);
        }
    }

    /**
     * 是否自定义开启免打扰模式，默认关闭
     */
    public void setNeedQuiet(boolean needQuiet) {
        mNeedQuiet = needQuiet;
    }

    /**
     * 是否自定义开启震动，默认开启
     */
    public void setNeedVibrator(boolean needVibrator) {
        mNeedVibrator = needVibrator;
    }

    /**
     * 是否自定义开启通知声音，默认开启
     */
    public void setNeedSound(boolean needSound) {
        mNeedSound = needSound;
    }

    /**
     * 获取当前对话显示的消息通知，支持定制不同会话的通知栏提示文字<br>
     */
    @Override
    public CharSequence getNotificationTips(KitConversation conversation, YWMessage message, int totalUnReadCount, SmilyManager smilyCache) {
        return null;
    }

    /**
     * Ignores the conversation and message, so every chat gets the same answer.
     */
    @Override
    public boolean needQuiet(KitConversation conversation, YWMessage message) {
        return mNeedQuiet;
    }

    @Override
    public boolean needVibrator(KitConversation conversation, YWMessage message) {
        return mNeedVibrator;
    }

    @Override
    public boolean needSound(KitConversation conversation, YWMessage message) {
        return mNeedSound;
    }

    @Override
    public Intent getCustomNotificationIntent(KitConversation conv, YWMessage msg, int totalUnReadCount) {
        return null;
    }

    @Override
    public int getNotificationIconResID() {
        // 获取icon
        return R.drawable.app_icon;
    }

    @Override
    public int getNotificationSoundResId() {
        return 0;
    }

    @Override
    public String getAppName() {
        return "示例校园";
    }

    @Override
    public String getTicker(KitConversation conversation, YWMessage message, int totalUnReadCount) {
        return null;
    }
}
