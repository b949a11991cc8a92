package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail;

import com.belnevia.solrifen.plus.model.TeacherNotice;

import java.util.ArrayList;

/**
 * One page of a sent notice's recipients: Those who have not confirmed the notice yet.
 */
public class NotiUnReadUserFragment extends NotiUserListFragment {

    public static NotiUnReadUserFragment newInstance(ArrayList<TeacherNotice.InformationEntity.UserEntity> users) {
        return withUsers(new NotiUnReadUserFragment(), users);
    }

    @Override
    protected boolean isConfirmed() {
        return false;
    }

    @Override
    protected String getEmptyText() {
        return "所有人都已确认";
    }
}
