// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.conversation;

import unnamed.Conversation;

/** Changes to the conversation list (pin, unpin, delete). */
public interface IYWConversationService {
    void setTopConversation(Conversation conversation);

    void removeTopConversation(Conversation conversation);

    void deleteConversation(Conversation conversation);
}
