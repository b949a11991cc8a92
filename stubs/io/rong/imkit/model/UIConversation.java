// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imkit.model;

import android.content.Context;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/** A conversation as a list row shows it: title from the user/group cache, last text, time, unread count. */
public class UIConversation {
    /**
     * Only type, target, title, summary, time, unread count and pin state are kept; the kit's
     * class also carries the draft, portrait and sender, which this stub leaves out.
     */
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private String conversationContent;
    private long uiConversationTime;
    private int unReadMessageCount;
    private boolean isTop;

    /**
     * gatherState is not used here; in the kit it marks a row that gathers every conversation of
     * one type.
     */
    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.conversationTargetId = conversation.getTargetId();
        ui.isTop = conversation.isTop();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.uiConversationTime = conversation.getSentTime();

        String title = null;
        if (ui.conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(ui.conversationTargetId);
            title = group == null ? null : group.getName();
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(ui.conversationTargetId);
            title = user == null ? null : user.getName();
        }
        if (title == null) {
            title = conversation.getConversationTitle() != null ? conversation.getConversationTitle() : ui.conversationTargetId;
        }
        ui.uiConversationTitle = title;

        Message latest = conversation.getLatestMessage();
        IContainerItemProvider.MessageProvider template = latest == null ? null
                : RongContext.getInstance().getMessageTemplate(latest.getContent().getClass());
        if (latest != null && latest.getContent() instanceof TextMessage) {
            ui.conversationContent = ((TextMessage) latest.getContent()).getContent();
        } else if (template != null) {
            ui.conversationContent = String.valueOf(template.getContentSummary(latest.getContent()));
        } else {
            ui.conversationContent = "";
        }
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    /** The user's or group's name as the cache has it now (a name fetched after obtain shows on the next draw). */
    public String getUIConversationTitle() {
        if (conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversationTargetId);
            return group != null && group.getName() != null ? group.getName() : uiConversationTitle;
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversationTargetId);
        return user != null && user.getName() != null ? user.getName() : uiConversationTitle;
    }

    public String getConversationContent() {
        return conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public boolean isTop() {
        return isTop;
    }
}
