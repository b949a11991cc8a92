// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A message of a conversation: target, type, direction, body and the times the local store gave it. */
public class Message implements Parcelable {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
        SENDING, FAILED, SENT
    }

    /**
     * Only these eight fields are kept and parcelled; the SDK's Message also carries fields such
     * as the received time, object name and extra.
     */
    private int messageId;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private SentStatus sentStatus = SentStatus.SENDING;
    private MessageContent content;
    private String senderUserId;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeString(targetId);
        dest.writeInt(conversationType == null ? -1 : conversationType.ordinal());
        dest.writeInt(messageDirection.ordinal());
        dest.writeInt(sentStatus.ordinal());
        dest.writeParcelable(content, flags);
        dest.writeString(senderUserId);
        dest.writeLong(sentTime);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            Message message = new Message();
            message.messageId = source.readInt();
            message.targetId = source.readString();
            int type = source.readInt();
            message.conversationType = type < 0 ? null : Conversation.ConversationType.values()[type];
            message.messageDirection = MessageDirection.values()[source.readInt()];
            message.sentStatus = SentStatus.values()[source.readInt()];
            message.content = source.readParcelable(Message.class.getClassLoader());
            message.senderUserId = source.readString();
            message.sentTime = source.readLong();
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
