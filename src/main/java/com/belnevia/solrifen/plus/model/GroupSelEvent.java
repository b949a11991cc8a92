/*
 * Carries either a group id or a group with a checked flag; each constructor fills only its own
 * fields and leaves the others at zero, null or false.
 */
package com.belnevia.solrifen.plus.model;

public class GroupSelEvent {
    int groupId;
    Group group;
    boolean isCheck;

    public GroupSelEvent(int groupId) {
        this.groupId = groupId;
    }

    public GroupSelEvent(Group group, boolean isCheck) {
        this.group = group;
        this.isCheck = isCheck;
    }

    public boolean isCheck(){
        return isCheck;
    }

    public Group getGroup() {
        return group;
    }

    public int getGroupId() {
        return groupId;
    }
}
