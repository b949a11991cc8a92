/*
 * Takes over the kit's conversation-list load and builds the list itself in two passes.
 * refreshCustomConListWithCheckGroup reads every conversation from RongIMClient and shows it at
 * once, then fetches the tribe list. When that arrives it reads the conversations again, drops
 * group conversations whose target id is not a known tribe, removes those from RongIM too, and
 * shows the filtered list. refreshConversionListCore is the common last step: it merges
 * custom-conversation state into the list and hands it to the inherited mCallback.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import com.belnevia.solrifen.campus.im.CustomConversationHelper;
import com.belnevia.solrifen.campus.manager.AppMessageManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.model.RongCustomConversation;
import com.belnevia.solrifen.plus.model.TribeInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.RongCloudUtils;
import unnamed.Logger;
import unnamed.ToastUtils;

public class CustomConListFragment extends CopyConversationListFragment {
    private static final String TAG = "CustomConListFragment";

    /**
     * The requested types and the passed callback are not used. Results reach the kit through the
     * inherited mCallback, which must be set before any refresh completes.
     */
    @Override
    public void getConversationList(Conversation.ConversationType[] conversationType, final IHistoryDataResultCallback<List<Conversation>> callback) {
        Logger.logDebug("RongCloudUtils", "getConversationList拦截");
        refreshCustomConListWithCheckGroup();
    }

    /**
     * Can deliver twice per run: first the raw list, then the list after the tribe check or after
     * that check fails. If the first read fails, nothing is delivered.
     */
    public void refreshCustomConListWithCheckGroup() {
        Logger.logDebug("RongCloudUtils", "刷新自定义会话列表（所有）");
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null result becomes an empty list, so the size checks and loops below never
                // see null.
                if (conversations == null) {
                    conversations = new ArrayList<>(5);
                }

                // Shows the unfiltered list right away; the tribe-filtered list replaces it later.
                refreshConversionListCore(conversations);
                // A separate final reference is needed because conversations is reassigned above
                // and the anonymous observers must capture it.
                final List<Conversation> finalConversations = conversations;
                ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeList(), new ApiObserver<List<TribeInfo>>() {
                    @Override
                    public void onNextDo(final List<TribeInfo> tribeInfoList) {
                        // the conversations as they are now: custom ones may have come in while the
                        // tribes were asked for
                        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                            @Override
                            public void onSuccess(List<Conversation> conversations) {
                                // If the re-read yields null, the snapshot taken before the tribe
                                // request is filtered instead.
                                filterTribes(conversations == null ? finalConversations : conversations, tribeInfoList);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                filterTribes(finalConversations, tribeInfoList);
                            }
                        });
                    }

                    // Keeps non-group conversations and groups whose target id is in the tribe
                    // list, and removes the other groups from RongIM. Example: tribes A and B with
                    // conversations GROUP A, GROUP C and PRIVATE X keep A and X and remove C.
                    private void filterTribes(List<Conversation> finalConversations, List<TribeInfo> tribeInfoList) {
                        List<Conversation> finalConversationList = new ArrayList<>();
                        // A null tribe list means no filtering, so every conversation is kept.
                        if (tribeInfoList != null) {
                            final List<String> validTribeIds = new ArrayList<>(tribeInfoList.size());
                            for (TribeInfo tribeInfo : tribeInfoList) {
                                validTribeIds.add(tribeInfo.tribeId);
                            }

                            for (Conversation conversation : finalConversations) {
                                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                                    String groupId = conversation.getTargetId();
                                    if (validTribeIds.contains(groupId)) {
                                        finalConversationList.add(conversation);
                                    } else {
                                        //invalid group, remove its conversation
                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                                    }
                                } else {
                                    finalConversationList.add(conversation);
                                }
                            }
                        } else {
                            finalConversationList.addAll(finalConversations);
                        }

                        // 只取有效群
                        refreshConversionListCore(finalConversationList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When the tribe request fails, the unfiltered snapshot is delivered again
                        // after the base observer's error handling.
                        refreshConversionListCore(finalConversations);
                    }
                });
            }

            /**
             * 获取会话列表失败的时候回调，返回错误码。
             *
             * @param errorCode 错误码。
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The failure is only logged; the list is not refreshed and mCallback is not
                // called.
                Logger.logError(TAG, "刷新会话列表失败:" + errorCode);
            }
        });
    }

    /**
     * Expects a non-null list. It pairs each conversation with a custom record by target id,
     * because the probe record is built from the id alone and found through contains and indexOf.
     */
    public void refreshConversionListCore(List<Conversation> conversationList) {
        // When the IM is not logged in, only a toast is shown and no callback is made.
        if (!RongCloudUtils.isImLoggedIn) {
            ToastUtils.showToast("融云未登录");
            return;
        }
        /*刷新自定义会话列表*/
        List<RongCustomConversation> custConList = CustomConversationHelper.getCustomConversationList();
        Map<String, AppService> stringAppServiceHashMap = AppMessageManager.getInstance().getAppServiceFlagHashMap();

        Logger.logDebug("RongCloudUtils", "有效会话:" + conversationList.size() + "个,其中自定义会话:" + custConList.size() + "个");

        // This is only a warning; the list is still processed and delivered.
        if (conversationList.size() < custConList.size()) {
            ToastUtils.showToast("会话列表有丢失！有效会话:" + conversationList.size() + "个 ＜ 自定义会话:" + custConList.size() + "个");
        }

        List<String> validConList = new ArrayList<>();
        for (Conversation con : conversationList) {
            /*获取有效会话列表*/
            validConList.add(con.getTargetId());
            RongCustomConversation conversation = new RongCustomConversation(con.getTargetId());
            if (custConList.contains(conversation)) {
                // The unread count comes from the custom record and replaces RongIM's own count.
                con.setUnreadMessageCount(custConList.get(custConList.indexOf(conversation)).getUnReadSize());
                // The top state can only be raised here, never cleared. A missing app-service
                // entry leaves the conversation as it was.
                if (stringAppServiceHashMap.containsKey(con.getTargetId())) {
                    if (stringAppServiceHashMap.get(con.getTargetId()).isTop) {
                        con.setTop(true);
                    }
                }
                UIConversation uiconversation = UIConversation.obtain(getContext(), con, false);

                // Writes the conversation's current top flag back to RongIM, with no result
                // callback.
                RongIM.getInstance().setConversationToTop(uiconversation.getConversationType(), uiconversation.getConversationTargetId(), con.isTop(), null);
            }
        }

        // Custom conversations whose id is absent from this list are written back through
        // updateCustomConversationLastMsg with their stored content and time.
        for (RongCustomConversation customConversation : custConList) {
            if (!validConList.contains(customConversation.getConversationID())) {
                ToastUtils.showToast(String.format("有效会话列表没包含该\"%s\"自定义会话，需要插入", customConversation.getConversationID()));
                if (RongCloudUtils.isImLoggedIn) {
                    //有效会话列表中没有自定义的会话
                    CustomConversationHelper.updateCustomConversationLastMsg(customConversation.getConversationID(),
                            customConversation.getContent(),
                            customConversation.getMilliseconds());
                } else {
                    ToastUtils.showToastDuration("融云还未登录成功，无法插入", 2000L);
                }
            }
        }

        // Delivers the same list object, with unread counts and top flags changed in place.
        mCallback.onResult(conversationList);
    }

}
