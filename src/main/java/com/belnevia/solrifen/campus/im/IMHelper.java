/*
 * Static entry points for the RongCloud chat layer: opening private or group chats, sending custom
 * and plain messages, and rebuilding app-message conversations from the map held by
 * AppMessageManager. Most sends to a single user first fetch the target's message-notice state and
 * store it, together with the user id, in shared static fields before calling RongIM. The user
 * profile checks also cache their results in static fields. checkAnonymous and
 * tipAnonymousChatting both depend on mChatUserComplete, so the check must have finished before
 * the tip can appear.
 */
package com.belnevia.solrifen.campus.im;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.manager.AppMessageManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.plus.model.InviteMsg;
import com.belnevia.solrifen.plus.model.MsgNoticeState;
import com.belnevia.solrifen.plus.model.TribeNotice;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomFreshMsg;
import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomTribeInvitationMsg;
import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomTribeNoticeMsg;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Map;

import unnamed.ActivityTracker;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.Logger;
import unnamed.ContactHelper;
import unnamed.RongCloudUtils;
import unnamed.ApiManager;
import unnamed.ToastUtils;

public class IMHelper {

    /**
     * Set while a checkAnonymous request is pending. Any other checkAnonymous call made in that
     * time returns at once and never invokes its listener.
     */
    private static boolean isGettingAnonymous;
    /**
     * Notice state of the most recently checked chat target. It is written by checkMsgNoticeState
     * and by both P2p send paths, each time together with mChatMsgNoticeStateUserId.
     */
    public static MsgNoticeState mChatMsgNoticeState;
    public static String mChatMsgNoticeStateUserId;
    /**
     * Profile cached by checkAnonymous. Its id lets a repeated check for the same user answer
     * without a request, and tipAnonymousChatting uses it as well.
     */
    public static UserComplete mChatUserComplete;
    /**
     * Profile from checkMsgNoticeState. It is cleared to null when that request fails, so it never
     * holds a stale profile after an error.
     */
    public static UserComplete mCheckUserComplete;

    public static void openP2pChattingPage(String targetUserId, String targetName) {
        openChattingPage(targetUserId, null, targetName);
    }

    public static void openTribeChattingPage(String tribeId) {
        openChattingPage(null, String.valueOf(tribeId), null);
    }

    /**
     * The tribe id wins when both ids are given, and nothing happens when both are empty. When IM
     * is not logged in the page is not opened: a toast is shown and a reconnect is started, so the
     * caller has to retry later.
     */
    public static void openChattingPage(String targetUserId, String tribeId, String targetName) {
        if (RongCloudUtils.isImLoggedIn) {
            if (!TextUtils.isEmpty(tribeId)) {
                RongIM.getInstance().startGroupChat(ActivityTracker.getTopActivity(), tribeId, targetName);
            } else if (!TextUtils.isEmpty(targetUserId)) {
                RongIM.getInstance().startPrivateChat(ActivityTracker.getTopActivity(), targetUserId, targetName);
            }
        } else {
            ToastUtils.show("聊天功能重连,请稍后...");
            RongCloudUtils.connect();
        }
    }

    public static void checkMsgNoticeState(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The user id is recorded at once, but mChatMsgNoticeState changes only when the response
        // arrives.
        mChatMsgNoticeStateUserId = userId;
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMsgNoticeState(userId), new ApiObserver<MsgNoticeState>() {

            @Override
            public void onNextDo(MsgNoticeState msgNoticeState) {
                mChatMsgNoticeState = msgNoticeState;
            }
        });
        // This runs as a separate request alongside the notice-state one. The two can finish in
        // either order.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getUserInfo(UserComplete.getUserIdMap(userId)), new ApiObserver<UserComplete>() {

            @Override
            public void onNextDo(UserComplete userInfo) {
                mCheckUserComplete = userInfo;

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mCheckUserComplete = null;
            }
        });
    }

    /**
     * Callback for checkAnonymous, which passes true only when the fetched or cached profile has
     * getIsAnonymous() == 1.
     */
    public interface OnGetIsAnonymousChatting {
        void isAnonymousChatting(boolean isAnonymous);
    }

    public static void checkAnonymous(final String userId, final OnGetIsAnonymousChatting listener) {
        if (TextUtils.isEmpty(userId) || isGettingAnonymous) {
            return;
        }
        Logger.logError("isAnonymousChatting", "checkAnonymous " + userId);
        // Excluded contacts are always reported as not anonymous, with no request made.
        if (ContactHelper.isExcludedFromAnonymous(userId)) {
            if (listener != null) {
                listener.isAnonymousChatting(false);
            }
            return;
        }
        // The cached answer is used only when a listener is present. With a null listener the
        // method goes on and fetches the profile anyway.
        if (mChatUserComplete != null && userId.equals(mChatUserComplete.getId())) {
            if (listener != null) {
                Logger.logError("isAnonymousChatting", "直接回调 " + mChatUserComplete.getId());
                listener.isAnonymousChatting(mChatUserComplete.getIsAnonymous() == 1);
                return;
            }
        }
        // Set before the request and cleared on both success and error, so a later check is not
        // blocked after this one completes.
        isGettingAnonymous = true;
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getUserInfo(UserComplete.getUserIdMap(userId)), new ApiObserver<UserComplete>() {

            @Override
            public void onNextDo(UserComplete userInfo) {
                isGettingAnonymous = false;
                // The profile is cached only when a listener exists. A null result with a listener
                // present gives no callback at all.
                if (userInfo != null && listener != null) {
                    mChatUserComplete = userInfo;
                    listener.isAnonymousChatting(userInfo.getIsAnonymous() == 1);
                }
            }

            @Override
            public void onError(Throwable t) {
                isGettingAnonymous = false;
                if (listener != null) {
                    // A failed lookup is reported as not anonymous rather than left unanswered.
                    listener.isAnonymousChatting(false);
                }
            }
        });
    }

    public static void refreshGlobalUnReadMsg() {
        // Only receivers registered through LocalBroadcastManager in this process receive this
        // intent.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(new Intent("com.belnevia.wised.unread.message.size.changed"));
    }

    /** Tells a send callback, if there is one, that the message could not be sent. */
    private static void sendFailed(IRongCallback.ISendMessageCallback sendMessageCallback) {
        if (sendMessageCallback != null) {
            // No Message exists at this point, so null is passed along with the generic UNKNOWN
            // code.
            sendMessageCallback.onError(null, RongIMClient.ErrorCode.UNKNOWN);
        }
    }

    /**
     * The invite is sent only after the notice-state lookup succeeds. If the lookup fails, the
     * callback gets the generic error and nothing is sent.
     */
    public static void sendInviteMsgP2p(final String userId, final InviteMsg inviteMsg, final IRongCallback.ISendMessageCallback sendMessageCallback) {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMsgNoticeState(userId), new ApiObserver<MsgNoticeState>() {

            @Override
            public void onNextDo(MsgNoticeState msgNoticeState) {
                mChatMsgNoticeStateUserId = userId;
                mChatMsgNoticeState = msgNoticeState;
                CustomTribeInvitationMsg invitationMsg = new CustomTribeInvitationMsg();
                invitationMsg.setContent(inviteMsg.getContent());
                invitationMsg.setTitle(inviteMsg.getTitle());
                invitationMsg.setTribeId(inviteMsg.getTribeId());
                Message message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, invitationMsg);
                // The title is used for both the push content and the push data.
                RongIM.getInstance().sendMessage(message, invitationMsg.getTitle(), invitationMsg.getTitle(), sendMessageCallback);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                sendFailed(sendMessageCallback);
            }
        });
    }

    /**
     * Sends the share card, then an optional text note, to one user. Both are sent after the
     * notice-state lookup has stored the target's state.
     */
    public static void sendShareMsgP2p(final String targetUserId, final FreshCustomRes customViewMessage, final String leaveMsg, final IRongCallback.ISendMessageCallback sendMessageCallback) {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMsgNoticeState(targetUserId), new ApiObserver<MsgNoticeState>() {

            @Override
            public void onNextDo(MsgNoticeState msgNoticeState) {
                mChatMsgNoticeStateUserId = targetUserId;
                mChatMsgNoticeState = msgNoticeState;
                try {
                    CustomFreshMsg customFreshMsg = customViewMessage.getCustomMessage();
                    Message message = Message.obtain(targetUserId, Conversation.ConversationType.PRIVATE, customFreshMsg);
                    RongIM.getInstance().sendMessage(message, customFreshMsg.getTitle(), customFreshMsg.getTitle(), sendMessageCallback);
                    // The note is a second, independent message. Its result is only logged and
                    // never reaches sendMessageCallback.
                    if (!TextUtils.isEmpty(leaveMsg)) {
                        Message leaveMsgMessage = Message.obtain(targetUserId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(leaveMsg));
                        RongIM.getInstance().sendMessage(leaveMsgMessage, leaveMsg, leaveMsg, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                Logger.logDebug("sendShareMsg", "P2p 成功发送分享留言：" + leaveMsg);
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                Logger.logDebug("sendShareMsg", "P2p 发送留言失败，原因：" + errorCode.getMessage());
                            }
                        });
                    }

                    // Probes the registered send listener with a throwaway private message
                    // addressed to "-1". A null return is taken to mean strangers' messages are
                    // refused, and a toast says so unless the logged-in user is banned from
                    // speaking.
                    if (RongContext.getInstance().getOnSendMessageListener() != null){
                        Message tmp = Message.obtain("-1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("测试是否接受陌生人消息"));
                        if(RongContext.getInstance().getOnSendMessageListener().onSend(tmp) == null) {
                            LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                            if(loginUserInfo == null || !loginUserInfo.isBannedWord()) {
                                ToastUtils.show("对方设置了拒绝接受陌生人私信");
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    sendFailed(sendMessageCallback);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                sendFailed(sendMessageCallback);
            }
        });
    }


    /**
     * Group version of sendShareMsgP2p. It skips the notice-state lookup and the stranger probe
     * and sends the card and then the optional note straight away.
     */
    public static void sendShareMsgTribe(final String tribeId, final FreshCustomRes customViewMessage, final String leaveMsg, final IRongCallback.ISendMessageCallback sendMessageCallback) {
        try {
            CustomFreshMsg customFreshMsg = customViewMessage.getCustomMessage();
            Message message = Message.obtain(tribeId, Conversation.ConversationType.GROUP, customFreshMsg);
            RongIM.getInstance().sendMessage(message, customFreshMsg.getTitle(), customFreshMsg.getTitle(), sendMessageCallback);
            if (!TextUtils.isEmpty(leaveMsg)) {
                Message leaveMsgMessage = Message.obtain(tribeId, Conversation.ConversationType.GROUP, TextMessage.obtain(leaveMsg));
                RongIM.getInstance().sendMessage(leaveMsgMessage, leaveMsg, leaveMsg, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The log text reads P2p here too, even though this path sends to a group.
                        Logger.logDebug("sendShareMsg", "P2p 成功发送分享留言：" + leaveMsg);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Logger.logDebug("sendShareMsg", "P2p 发送留言失败，原因：" + errorCode.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendFailed(sendMessageCallback);
        }
    }

    /**
     * Fire-and-forget: every callback method is empty or ignores its result, so callers never
     * learn whether the notice was delivered.
     */
    public static void sendTribeNotice(final String tribeId, final TribeNotice tribeNotice) {
        CustomTribeNoticeMsg noticeMsg = new CustomTribeNoticeMsg();
        noticeMsg.setContent(tribeNotice.getContent());
        noticeMsg.setTitle(tribeNotice.getTitle());
        noticeMsg.setNoticeId(tribeNotice.getNoticeId());
        Message message = Message.obtain(tribeId, Conversation.ConversationType.GROUP, noticeMsg);
        RongIM.getInstance().sendMessage(message, noticeMsg.getTitle(), noticeMsg.getTitle(), new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                message.describeContents();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onCanceled(Message message) {

            }
        });
    }

    /**
     * Turns each app service that has pending messages into a custom conversation. Entries without
     * a positive time, an id, a last message or a positive count are skipped.
     */
    public static void updateOrCreateAppMsgConversation() {
        Map<String, AppService> appServiceFlagHashMap = AppMessageManager.getInstance().getAppServiceFlagHashMap();
        if (appServiceFlagHashMap == null || appServiceFlagHashMap.size() == 0)
            return;
        for (AppService appService : appServiceFlagHashMap.values()) {
            if (appService == null || appService.lastTime <= 0 || TextUtils.isEmpty(appService.appId) || TextUtils.isEmpty(appService.lastMessage) || appService.messageSize <= 0)
                continue;
            Logger.logDebug("RongCloudUtils", "updateOrCreateAppMsgConversation:" + appService.name + "(" + appService.appId + "):" + appService.messageSize);
            // lastTime is multiplied by 1000, so a stored 1500 becomes 1500000.
            CustomConversationHelper.updateOrCreateCustomViewConversation(appService.appId, appService.lastMessage, appService.lastTime * 1000, appService.messageSize);
            // Resetting the count makes a later call skip this entry until new messages raise it
            // again.
            appService.messageSize = 0;
        }
        // Runs once, after every counter has been reset.
        AppMessageManager.getInstance().refreshAppServiceFlagHashMap2DbCache();
    }


    //APP消息会话信息恢复
    public static void restoreAppMsgConversation() {
        Logger.logDebug("RongCloudUtils", "restoreAppMsgConversation");
        // The per-user flag makes the restore happen at most once per user. Because the IM login
        // check comes first, a call made before login does not use up that single run.
        if (SPCacheUtil.getBoolean(SystemManager.getInstance().getUserId() + "_app_info_restore", false) || !RongCloudUtils.isImLoggedIn) {
            return;
        }
        // The flag is set before the map is checked, so an empty map still counts as restored.
        SPCacheUtil.putBoolean(SystemManager.getInstance().getUserId() + "_app_info_restore", true);
        Map<String, AppService> appServiceFlagHashMap = AppMessageManager.getInstance().getAppServiceFlagHashMap();
        if (appServiceFlagHashMap == null || appServiceFlagHashMap.size() == 0)
            return;
        for (AppService appService : appServiceFlagHashMap.values()) {
            // Unlike updateOrCreateAppMsgConversation, entries with a zero message count are still
            // restored here.
            if (appService == null || appService.lastTime <= 0 || TextUtils.isEmpty(appService.appId) || TextUtils.isEmpty(appService.lastMessage))
                continue;
            Logger.logDebug("RongCloudUtils", "restoreAppMsgConversation:" + appService.name + "(" + appService.appId + "):" + appService.messageSize);
            CustomConversationHelper.updateOrCreateCustomViewConversation(appService.appId, appService.lastMessage, appService.lastTime * 1000, appService.messageSize);
            appService.messageSize = 0;
        }
        AppMessageManager.getInstance().refreshAppServiceFlagHashMap2DbCache();
    }

    /**
     * 向群组发送纯文本消息
     */
    public static void sendPlainTextTribe(String tribeId, String text, IRongCallback.ISendMessageCallback callback) {
        try {
            TextMessage txtMsg = TextMessage.obtain(text);
            Message message = Message.obtain(tribeId, Conversation.ConversationType.GROUP, txtMsg);
            // Push content and push data are null. An exception is only printed, and the callback
            // is not told.
            RongIM.getInstance().sendMessage(message, null, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 匿名聊天提示
     */
    public static void tipAnonymousChatting(String target) {
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        // The tip applies only when the target matches the cached profile and the logged-in user
        // has isAnonymous == 0. The target's own anonymous flag is not checked.
        if (!TextUtils.isEmpty(target) && mChatUserComplete != null && mChatUserComplete.getId().equals(target)
                && userInfo != null && userInfo.isAnonymous == 0) {
            // The key joins the user id, the target and today's date, so the notice is inserted at
            // most once per pair per day.
            String key = SystemManager.getInstance().getUserId() + "anonymous" + target + DateUtil.getTodayDate();
            if (SPCacheUtil.getBoolean(key, false)) {
                return;
            }
            SPCacheUtil.putBoolean(key, true);
            RongCloudUtils.insertNoticeMessage(target, null, "当前消息为匿名模式，可以放心大胆的提问");
        }
    }


    //首次调用时记录忽略电池优化标记
    public static void ignoreBatteryOpt(Activity activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // -1 means the key was never written. It is set to 1 only on the first call and left alone
        // after that.
        if (-1 == sp.getInt("IgnoreBatteryOpt", -1)) {
            sp.edit().putInt("IgnoreBatteryOpt", 1).apply();
        }
    }
}
