/*
 * Immutable event that carries an action type code and a contact id, both fixed in the constructor
 * with no setters.
 */
package com.belnevia.solrifen.plus.model;

public class ContactEvent {

    private int actionType;
    private long contactWid;

    public ContactEvent(int actionType, long contactWid) {
        this.actionType = actionType;
        this.contactWid = contactWid;
    }

    public int getActionType() {
        return actionType;
    }

    public long getContactWid() {
        return contactWid;
    }
}
