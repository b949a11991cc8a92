package unnamed;

import com.alibaba.mobileim.conversation.YWConversationType;

/** Custom conversation of the OpenIM kit, e.g. the message list of an app. */
public class CustomConversation extends KitConversation {

    public CustomConversation(String conversationId, String conversationName, CustomConversationBody body) {
        super(conversationId, YWConversationType.Custom, conversationName, body);
    }
}
