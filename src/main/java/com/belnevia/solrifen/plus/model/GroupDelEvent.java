/*
 * Carries one int group id, set by the constructor and read back through getGroupId.
 */
package com.belnevia.solrifen.plus.model;

public class GroupDelEvent {
    int groupId;
    public GroupDelEvent(int groupId){
        this.groupId=groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
