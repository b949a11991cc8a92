package unnamed;

import com.alibaba.mobileim.conversation.YWConversationType;

/**
 * A conversation of the OpenIM kit (its {@code YWConversation}): id, type, name, unread count,
 * pinning and the body (the chat partner or app) it is about. The kit of this build has no IM
 * service, so conversations only exist where the app creates them.
 */
public abstract class Conversation {

    private final String conversationId;
    private final YWConversationType conversationType;
    private String conversationName;
    private int unreadCount;
    private boolean top;
    private final Object body;

    protected Conversation(String conversationId, YWConversationType conversationType, String conversationName,
            Object body) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.conversationName = conversationName;
        this.body = body;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = Math.max(0, unreadCount);
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /** What the conversation is with: for app conversations an {@link AppConversation}. */
    public Object getTarget() {
        return body;
    }

    /** The body of the conversation (e.g. {@link CustomConversationBody} for custom conversations). */
    public Object getConversationBody() {
        return body;
    }
}
