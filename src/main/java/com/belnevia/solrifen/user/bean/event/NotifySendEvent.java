/*
 * Event holding whether a group may be created, a group name, and collections of Contact and Group
 * entries.
 */
package com.belnevia.solrifen.user.bean.event;

import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotifySendEvent {
    boolean canCreateGroup;
    String gpName;
    Collection<Contact> memberList;
    Collection<Group> groupList;

    public NotifySendEvent(boolean canCreateGroup, String gpName, Collection<Contact> memberList, Collection<Group> groupList) {
        this.canCreateGroup = canCreateGroup;
        this.gpName = gpName;
        // Both collections are copied into new CopyOnWriteArrayList instances. Later changes to
        // the caller's collections do not reach the event, and readers can iterate while the
        // copies are modified. A null argument makes this copy throw NullPointerException.
        this.memberList =  new CopyOnWriteArrayList<>(memberList);
        this.groupList =  new CopyOnWriteArrayList<>(groupList);
    }

    public boolean isCanCreateGroup() {
        return canCreateGroup;
    }

    public String getGpName() {
        return gpName;
    }

    /**
     * Returns the internal copy itself, so changes made through it alter the event's contents.
     */
    public Collection<Contact> getMemberList() {
        return memberList;
    }

    public Collection<Group> getGroupList() {
        return groupList;
    }
}
