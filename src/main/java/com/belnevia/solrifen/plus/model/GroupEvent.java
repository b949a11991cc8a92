/*
 * Bundles an action type code, a String group id and a user count; the constructor sets all three
 * and each has a plain getter.
 */
package com.belnevia.solrifen.plus.model;

public class GroupEvent {
    int actionType;
    String groupId;
    int userCount;
    public GroupEvent(int actionType,String groupId,int userCount){
        this.actionType=actionType;
        this.groupId=groupId;
        this.userCount=userCount;
    }

    public int getActionType() {
        return actionType;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getUserCount() {
        return userCount;
    }
}
