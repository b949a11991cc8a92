package unnamed;

import com.alibaba.mobileim.conversation.YWConversationType;

/** Custom conversation of the OpenIM kit, e.g. the message list of an app. */
public class mr extends gt {

    public mr(String conversationId, String conversationName, gy body) {
        super(conversationId, YWConversationType.Custom, conversationName, body);
    }
}
