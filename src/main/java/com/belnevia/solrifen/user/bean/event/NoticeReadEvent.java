/*
 * Event carrying an int informId that must be given at construction and can be changed later
 * through setInformId.
 */
package com.belnevia.solrifen.user.bean.event;

public class NoticeReadEvent {

    private int informId;

    public NoticeReadEvent(int informId) {
        this.informId = informId;
    }

    public int getInformId() {
        return informId;
    }

    public void setInformId(int informId) {
        this.informId = informId;
    }
}
