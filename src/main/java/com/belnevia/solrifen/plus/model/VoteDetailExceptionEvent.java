/*
 * Carries a single pkUid, fixed at construction, as its only data.
 */
package com.belnevia.solrifen.plus.model;

public class VoteDetailExceptionEvent {
    public String pkUid;

    public VoteDetailExceptionEvent(String pkUid) {
        this.pkUid = pkUid;
    }
}
