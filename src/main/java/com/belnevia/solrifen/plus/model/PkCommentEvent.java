package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: a comment was added to a PK (vote) fresh; isReply tells a reply to a comment.
 */
public class PkCommentEvent {
    public String id;
    public String imgUrl;
    public String content;
    public String pkUid;
    public boolean isReply;
}
