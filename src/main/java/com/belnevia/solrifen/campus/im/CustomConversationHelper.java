package com.belnevia.solrifen.campus.im;

import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.RongCustomConversation;
import com.belnevia.solrifen.user.bean.event.RefreshCustomConversationListEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.util.sp.SPCacheUtil;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

import unnamed.RongCloudUtils;

/**
 * The custom conversations of the message list (school notices, school accounts, app messages):
 * their last message, time and unread count, kept per user in the preferences. Every change
 * posts RefreshCustomConversationListEvent so the open lists redraw.
 */
public class CustomConversationHelper {

    private static final String KEY_SUFFIX = "_custom_conversation_list";

    private CustomConversationHelper() {
    }

    private static String storeKey() {
        return SystemManager.getInstance().getUserId() + KEY_SUFFIX;
    }

    /**
     * The stored custom conversations, newest first; never null.
     */
    public static synchronized List<RongCustomConversation> getCustomConversationList() {
        String json = SPCacheUtil.getString(storeKey(), "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<RongCustomConversation> list = new Gson().fromJson(json,
                    new TypeToken<List<RongCustomConversation>>() {
                    }.getType());
            return list == null ? new ArrayList<RongCustomConversation>() : list;
        } catch (RuntimeException e) {
            // A broken entry is dropped; the conversations come back with the next messages.
            return new ArrayList<>();
        }
    }

    private static void save(List<RongCustomConversation> list) {
        // Newest first, as the message list shows them.
        java.util.Collections.sort(list, new java.util.Comparator<RongCustomConversation>() {
            @Override
            public int compare(RongCustomConversation a, RongCustomConversation b) {
                return Long.compare(b.getMilliseconds(), a.getMilliseconds());
            }
        });
        SPCacheUtil.putString(storeKey(), new Gson().toJson(list));
    }

    /**
     * Sets the last message of a custom conversation, creating it when it does not exist yet.
     *
     * @param newMessageCount messages that arrived with this update; they are added to the
     *                        conversation's unread count (0 when restoring)
     */
    public static void updateOrCreateCustomViewConversation(String conversationId, String content,
                                                            long milliseconds, int newMessageCount) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        synchronized (CustomConversationHelper.class) {
            List<RongCustomConversation> list = getCustomConversationList();
            int index = list.indexOf(new RongCustomConversation(conversationId));
            if (index >= 0) {
                RongCustomConversation conversation = list.get(index);
                // An older message (e.g. a restore) does not replace a newer last message.
                if (milliseconds >= conversation.getMilliseconds()) {
                    conversation.setContent(content);
                    conversation.setMilliseconds(milliseconds);
                }
                conversation.setUnReadSize(conversation.getUnReadSize() + Math.max(newMessageCount, 0));
            } else {
                list.add(new RongCustomConversation(conversationId, content, milliseconds, Math.max(newMessageCount, 0)));
            }
            save(list);
        }
        showInList(conversationId, content);
        postRefresh();
    }

    /**
     * Puts the last message back on a conversation that the list lost (its unread count stays).
     * Called while a list is being refreshed, so no refresh event is posted here.
     */
    public static void updateCustomConversationLastMsg(String conversationId, String content, long milliseconds) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        synchronized (CustomConversationHelper.class) {
            List<RongCustomConversation> list = getCustomConversationList();
            int index = list.indexOf(new RongCustomConversation(conversationId));
            if (index >= 0) {
                list.get(index).setContent(content);
                list.get(index).setMilliseconds(milliseconds);
            } else {
                list.add(new RongCustomConversation(conversationId, content, milliseconds, 0));
            }
            save(list);
        }
        showInList(conversationId, content);
    }

    /** The IM's list shows a custom conversation as a system conversation with its last message. */
    private static void showInList(String conversationId, String content) {
        RongCloudUtils.insertNoticeMessage(conversationId, Conversation.ConversationType.SYSTEM, content);
    }

    /**
     * Redraws the school notice conversation from what is stored (after a login or a push).
     */
    public static void refreshInnerInfoConversation() {
        String id = SystemManager.getInstance().getInnerInfoConversationId();
        List<RongCustomConversation> list = getCustomConversationList();
        int index = list.indexOf(new RongCustomConversation(id));
        if (index >= 0) {
            RongCustomConversation inner = list.get(index);
            updateCustomConversationLastMsg(id, inner.getContent(), inner.getMilliseconds());
        }
        postRefresh();
    }

    /**
     * Unread messages of all custom conversations together.
     */
    public static int getCustomUnReadCount() {
        int count = 0;
        for (RongCustomConversation conversation : getCustomConversationList()) {
            count += Math.max(conversation.getUnReadSize(), 0);
        }
        return count;
    }

    private static void postRefresh() {
        EventBus.getDefault().post(new RefreshCustomConversationListEvent());
    }
}
