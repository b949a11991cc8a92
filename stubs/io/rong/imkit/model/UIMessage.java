// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/** A message as a chat row shows it. */
public class UIMessage {
    private Message message;
    private SpannableStringBuilder textMessageContent;

    public static UIMessage obtain(Message message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.message = message;
        MessageContent content = message == null ? null : message.getContent();
        if (content instanceof TextMessage) {
            uiMessage.textMessageContent = AndroidEmoji.ensure(((TextMessage) content).getContent());
        }
        return uiMessage;
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message == null ? null : message.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return message == null ? null : message.getMessageDirection();
    }

    /** The text of a text message, null for other bodies. */
    public SpannableStringBuilder getTextMessageContent() {
        return textMessageContent;
    }
}
