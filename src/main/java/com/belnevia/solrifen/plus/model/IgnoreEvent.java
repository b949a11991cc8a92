/*
 * Carries a notice id together with an int ignore value, both set once in the constructor.
 */
package com.belnevia.solrifen.plus.model;

public class IgnoreEvent {
    int informId;
    int ignore;

    public IgnoreEvent(int informId, int ignore) {
        this.informId = informId;
        this.ignore = ignore;
    }

    public int getInformId() {
        return informId;
    }

    public int getIgnore() {
        return ignore;
    }
}
