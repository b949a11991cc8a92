/*
 * Callbacks that the college and department pickers use to hand user actions to their host:
 * department or college taps, a jump back to the root, and opening the contact search, with group
 * and member checks on the same receiver.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.List;

public interface OnChooseActionListener {
    /**
     * SelLevCollegeFragment sends its stored department here, and SelLevDeptFragment sends the
     * tapped row's department, each with its current college.
     */
    void onDepartClick(String collegeId, String collegeName, String departId, String departName);

    void onMyGroupClick();

    void onGroupClick(Group group);

    void onCollegeClick(String collegeId, String collegeName);

    void onRootClick();

    void showSelectAcceptor(String collegeId, String collegeName, String departId, String departName);

    void onSearchContactShow();

    void onSearchContactHide();

    void onGroupCheck(Group group, boolean checked);

    void onDptMemberCheck(Contact member, boolean checked);

    void onMembersAllChecked(List<Contact> members);

    void onMembersAllUnCheck(List<Contact> members);
}
