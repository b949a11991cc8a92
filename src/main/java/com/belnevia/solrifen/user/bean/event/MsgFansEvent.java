/*
 * Event pairing a visit count with a list of new fans as UserSimple entries. Both values are set
 * in the constructor and can be replaced through setters.
 */
package com.belnevia.solrifen.user.bean.event;

import com.belnevia.solrifen.plus.model.UserSimple;

import java.util.List;

public class MsgFansEvent {
    private int visitNum;
    private List<UserSimple> newFansList;

    /**
     * The list reference is stored as given, so later changes to the caller's list are visible
     * through this event.
     */
    public MsgFansEvent(int visitNum, List<UserSimple> newFansList) {
        this.visitNum = visitNum;
        this.newFansList = newFansList;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public List<UserSimple> getNewFansList() {
        return newFansList;
    }

    public void setNewFansList(List<UserSimple> newFansList) {
        this.newFansList = newFansList;
    }
}
