/*
 * Describes one settings row: an icon, a name, a Runnable for clicks and an optional callback.
 * After construction, setting() updates the message hint flag and the message count together.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import com.belnevia.solrifen.campus.android.holder.me.ISettingCallback;

public class MeSettingItem {

    public int icon;
    public String name;
    public Runnable clickAction;

    public ISettingCallback settingCallBack;

    //跟消息中心相关
    public boolean newsHint;
    public int newsNumber;

    public MeSettingItem(int icon, String name, Runnable clickAction) {
        this.icon = icon;
        this.name = name;
        this.clickAction = clickAction;
    }

    public void setting(boolean newsHint, int newsNumber) {
        this.newsHint = newsHint;
        this.newsNumber = newsNumber;
    }
}
