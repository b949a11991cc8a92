/*
 * Customizes the IM kit's conversation list. App conversations take their avatar and title from
 * the AppInfo that AppMessageManager holds for their identity, and custom-type conversations get a
 * bundled default avatar. A tap on a one-to-one chat checks follow state, records that chat as the
 * open one in MainPresenter and subtracts its unread count from the app-wide totals. A tap on a
 * custom-view conversation opens the app message list instead. A long press on either type offers
 * pinning and deletion through a bottom sheet.
 */
package com.belnevia.solrifen.campus.im;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.kit.OpenConversationFragment;
import com.module.basis.ui.view.widget.IosStyleSheetDialog;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.mvp.presenter.app.MainPresenter;
import com.belnevia.solrifen.campus.manager.AppMessageManager;

import java.util.Arrays;

import unnamed.AppConversation;
import unnamed.Conversation;
import unnamed.P2pConversation;

public class ConversationListOperationCustomSample extends IMConversationListOperation {

    public ConversationListOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public String getConversationHeadPath(Fragment fragment, Conversation conversation) {
        // Null when the target is not an app conversation or no AppInfo exists for its identity.
        String headUrl = null;
        if (conversation.getTarget() instanceof AppConversation) { // 只处理自定义的app 消息列表
            String identity = ((AppConversation) conversation.getTarget()).getIdentity();
            AppInfo appInfo = AppMessageManager.getInstance().getAppInfo(identity);
            if (appInfo != null) headUrl = appInfo.iconUrl;
        }
        return headUrl;
    }

    @Override
    public int getConversationDefaultHead(Fragment fragment, Conversation conversationBody) {
        // Any other type yields 0, which is never a valid resource id.
        if (conversationBody.getConversationType() == YWConversationType.Custom) { // 只处理自定义的app 消息列表
            return R.drawable.default_app_3x;
        }
        return 0;
    }

    @Override
    public String getConversationName(Fragment fragment, Conversation conversationBody) {
        String name = null;
        if (conversationBody.getTarget() instanceof AppConversation) {
            String identity = ((AppConversation) conversationBody.getTarget()).getIdentity();
            AppInfo appInfo = AppMessageManager.getInstance().getAppInfo(identity);
            // The title shown is the app's last message text. When no AppInfo is stored, the fixed
            // placeholder "暂无消息" is used instead, and non-app conversations get null.
            name = appInfo != null ? appInfo.lastMessage : "暂无消息";
        }
        return name;
    }

    @Override
    public boolean onItemClick(Fragment fragment, Conversation conversationBody) {
        // Stays false for one-to-one and all other types; only the custom-view branch, which opens
        // its own page, sets it to true.
        boolean soilentOpen = false;
        if (conversationBody.getConversationType() == YWConversationType.P2P) {// 只关注单聊会话
            String appKey = ((P2pConversation) conversationBody).account.getPrefix();
            // The account prefix is stripped from the conversation id before the follow check, so
            // with prefix "abc" the id "abc42" becomes "42". replace removes every occurrence, not
            // only a leading one.
            BaiChuanIMHelper.checkFollow(conversationBody.getConversationId().replace(appKey, ""));

            int unread = conversationBody.getUnreadCount();

            // Stored in a static field shared through MainPresenter, so it stays until other code
            // overwrites it.
            MainPresenter.mOpenImCurrentId = conversationBody.getConversationId();
            // The unread count is applied as a negative delta: with 3 unread, both the stored
            // total and the broadcast drop by 3.
            AppMessageManager.refreshImUnreadSize(-unread);
            BaiChuanIMHelper.sendUnreadMessageSizeBroadcast(-unread, 1, "onItemClick-YWConversationType.P2P");

            ZhuGeIoHelper.trackNative("进入私聊界面", "消息列表", conversationBody.getConversationId(), "", "");
        } else if (conversationBody.getConversationType() == YWConversationType.CustomViewConversation) {// 自定义视图会话，打开应用消息列表
            AppMessageManager.openMessageListPage(conversationBody.getConversationId());
            soilentOpen = true;
        }
        return soilentOpen;
    }

    @Override
    public boolean onConversationItemLongClick(final Fragment fragmentImpl, final Conversation conversationBody) {
        YWConversationType conversationType = conversationBody.getConversationType();
        if (conversationType == YWConversationType.P2P || conversationType == YWConversationType.CustomViewConversation) {
            // The first label reflects whether the conversation is pinned when the sheet is built.
            String[] strings = new String[]{conversationBody.isTop() == true ? "取消置顶" : "置顶会话", "删除会话"};
            new IosStyleSheetDialog(Arrays.asList(strings), "", new IosStyleSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    IYWConversationService conversationService = BaiChuanIMHelper.getIMKit().getConversationService();
                    // Index 1 toggles pinning, reading isTop again at tap time; any other index
                    // deletes.
                    if (which == 1) {
                        if (conversationBody.isTop()) {
                            conversationService.removeTopConversation(conversationBody);
                        } else {
                            conversationService.setTopConversation(conversationBody);
                        }
                    } else {
                        // The id with the "custom_view_conversation" marker removed is passed to
                        // removeAppMessage, which clears the stored app messages before the
                        // conversation itself is deleted.
                        String target = conversationBody.getConversationId().replace("custom_view_conversation", "");
                        AppMessageManager.getInstance().removeAppMessage(target);
                        conversationService.deleteConversation(conversationBody);
                    }
                    // Only the kit's own fragment type exposes refreshAdapter, so the list redraws
                    // after a pin or delete only in that case.
                    if (fragmentImpl instanceof OpenConversationFragment) {
                        ((OpenConversationFragment) fragmentImpl).refreshAdapter();
                    }
                }
            }).show();
        }
        // True is returned for every type, including those that got no sheet.
        return true;
    }
}
