/*
 * Pairs the group member screen: member query results, application and deletion outcomes keyed by
 * a long user id, group building, and authorisation processing. processApplyAuth passes a row
 * position with the applicant id and status, and onProcessAuthSuccess takes a position and status
 * pair.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;

public interface GpMemberContract {

    interface View extends IBaseView {

        void queryMemberSuccess(QueryGroupMemberData groupMemberData);

        void queryMemberError();

        void onApplyAuthSuccess(long examiner);

        void onDelGroupMemberSuccess(long wid);

        void onProcessAuthSuccess(int position, int status);

        void buildGroupSuccess(Object group);

        void buildGroupError();
    }

    interface Presenter extends IBasePresenter<View> {

        void processApplyAuth(String applicantId, int position, int authStatus);
    }
}

