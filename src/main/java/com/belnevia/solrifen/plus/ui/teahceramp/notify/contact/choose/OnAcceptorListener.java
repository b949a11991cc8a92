/*
 * Callbacks through which the contact-choosing screens report navigation, search, group and member
 * checks, and finishing to one receiver; it repeats every method of OnChooseActionListener with
 * the same signatures and adds six group, detail and finish callbacks.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.List;

public interface OnAcceptorListener {
    /**
     * Takes ids and names for both the college and the department, the same four values the
     * pickers in this package send through OnChooseActionListener.
     */
    void onDepartClick(String collegeId, String collegeName, String departId, String departName);

    void onMyGroupClick();

    void onSelGroupClick();

    void onGroupClick(Group group);

    void onCollegeClick(String collegeId, String collegeName);

    void onRootClick();

    void showSelectAcceptor(String collegeId, String collegeName, String departId, String departName);

    void onSearchContactShow();

    void onSearchContactHide();

    void onGroupCheck(Group group, boolean checked);

    void onGroupsAllChecked(List<Group> groups);

    void onGroupsAllUnCheck(List<Group> groups);

    void hideGroupMemberDetail();

    void onFinish();

    void showAcceptMore();

    void onDptMemberCheck(Contact member, boolean checked);

    void onMembersAllChecked(List<Contact> members);

    void onMembersAllUnCheck(List<Contact> members);
}
