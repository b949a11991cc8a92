/*
 * Event carrying one string id with no setter; the no-arg constructor leaves the id null.
 */
package com.belnevia.solrifen.user.bean.event;

public class ApmHeadReadEvent {


    public ApmHeadReadEvent(String id) {
        this.id = id;
    }
    public ApmHeadReadEvent() {
    }

    public String getId() {
        return id;
    }

    private String id;

}
