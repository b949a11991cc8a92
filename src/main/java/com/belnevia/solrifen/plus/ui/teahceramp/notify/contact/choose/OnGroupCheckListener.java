/*
 * Reports group selection: opening one group's member detail, toggling one group, or applying one
 * checked state to a list of groups.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import com.belnevia.solrifen.plus.model.Group;

import java.util.List;

public interface OnGroupCheckListener {
    void showGroupMemberDetail(Group group);

    void onGroupCheck(Group group, boolean checked);

    void onGroupsCheck(List<Group> groups, boolean checked);
}
