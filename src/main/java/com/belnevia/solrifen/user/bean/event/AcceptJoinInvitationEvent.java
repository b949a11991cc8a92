package com.belnevia.solrifen.user.bean.event;

/**
 * A join invitation of a note author was accepted.
 */
public class AcceptJoinInvitationEvent {
    private String expandUserId;

    public AcceptJoinInvitationEvent() {
    }

    public AcceptJoinInvitationEvent(String expandUserId) {
        this.expandUserId = expandUserId;
    }

    public String getExpandUserId() {
        return expandUserId;
    }
}
