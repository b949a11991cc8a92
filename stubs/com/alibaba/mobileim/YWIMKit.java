// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.IYWConversationService;

import java.util.ArrayList;
import java.util.List;

import unnamed.Conversation;

/** The IM kit entry: notification switch and the conversation service (pins and deletions kept in memory). */
public class YWIMKit {
    private boolean enableNotification = true;
    private final List<Conversation> topConversations = new ArrayList<>();
    private final List<Conversation> deletedConversations = new ArrayList<>();

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public void setTopConversation(Conversation conversation) {
            if (conversation != null && !topConversations.contains(conversation)) {
                topConversations.add(0, conversation);
            }
        }

        @Override
        public void removeTopConversation(Conversation conversation) {
            topConversations.remove(conversation);
        }

        @Override
        public void deleteConversation(Conversation conversation) {
            topConversations.remove(conversation);
            if (conversation != null && !deletedConversations.contains(conversation)) {
                deletedConversations.add(conversation);
            }
        }
    };

    public void setEnableNotification(boolean enable) {
        enableNotification = enable;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }
}
