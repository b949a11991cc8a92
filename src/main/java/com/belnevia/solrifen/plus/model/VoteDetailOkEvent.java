/*
 * Carries a single pkUid, fixed at construction, as its only data.
 */
package com.belnevia.solrifen.plus.model;

public class VoteDetailOkEvent {
    public String pkUid;

    public VoteDetailOkEvent(String pkUid) {
        this.pkUid = pkUid;
    }
}
