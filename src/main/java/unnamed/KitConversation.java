package unnamed;

import com.alibaba.mobileim.conversation.YWConversationType;

/** A conversation as the OpenIM kit's list and notification callbacks hand it over. */
public abstract class KitConversation extends Conversation {

    protected KitConversation(String conversationId, YWConversationType conversationType, String conversationName, Object body) {
        super(conversationId, conversationType, conversationName, body);
    }
}
