// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import unnamed.KitConversation;

/** Advice on the conversation-list look; null, 0 and false mean "keep the kit's default". */
public class IMConversationListUI {
    protected final Pointcut pointcut;

    public IMConversationListUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public void setCustomTitleProgressBar(Fragment fragment, View customTitleView, boolean isVisible) {
    }

    public boolean needHideTitleView(Fragment fragment) {
        return false;
    }

    public boolean needHideNullNetWarn(Fragment fragment) {
        return false;
    }

    public boolean getPullToRefreshEnabled() {
        return true;
    }

    public int getTribeConversationHead(Fragment fragment, KitConversation conversation) {
        return 0;
    }

    public String getCustomTopConversationColor() {
        return null;
    }

    public boolean enableSearchConversations(Fragment fragment) {
        return false;
    }

    public View getCustomView(Context context, KitConversation conversation, View convertView, ViewGroup parent) {
        return null;
    }

    public void onDestroy(Fragment fragment) {
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }

    public void onResume(Fragment fragment) {
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    public int getCustomBackgroundResId() {
        return 0;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    public int getCustomItemViewType(KitConversation conversation) {
        return 0;
    }

    public View getCustomItemView(Fragment fragment, KitConversation conversation, View convertView, int viewType,
                                  YWContactHeadLoadHelper loadHelper, ViewGroup defaultParent) {
        return null;
    }
}
