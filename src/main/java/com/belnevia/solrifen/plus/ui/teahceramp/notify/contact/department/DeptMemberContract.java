/*
 * Pairs the department member screen. processApplyAuth carries a row position alongside the
 * applicant id and auth status, and onProcessAuthSuccess takes the same position and status pair;
 * contact data and applications arrive separately.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AmpContactData;

public interface DeptMemberContract {

    interface View extends IBaseView {

        void getContactDataSuccess(AmpContactData data);

        void getContactDataError();

        void onApplyAuthSuccess(long userWid);

        void onProcessAuthSuccess(int position, int processAuth);
    }

    interface Presenter extends IBasePresenter<View> {

        void processApplyAuth(String applicantId, int position, int authStatus);
    }
}

