package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail;

import com.belnevia.solrifen.plus.model.TeacherNotice;

import java.util.ArrayList;

/**
 * One page of a sent notice's recipients: Those who confirmed (read) the notice, with the time they did.
 */
public class NotiReadUserFragment extends NotiUserListFragment {

    public static NotiReadUserFragment newInstance(ArrayList<TeacherNotice.InformationEntity.UserEntity> users) {
        return withUsers(new NotiReadUserFragment(), users);
    }

    @Override
    protected boolean isConfirmed() {
        return true;
    }

    @Override
    protected String getEmptyText() {
        return "暂无已确认的人";
    }
}
