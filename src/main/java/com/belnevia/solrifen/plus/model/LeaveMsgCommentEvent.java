package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: a reply to the left message msgId was added (isAdd) or deleted.
 */
public class LeaveMsgCommentEvent {
    public long msgId;
    public boolean isAdd;
}
