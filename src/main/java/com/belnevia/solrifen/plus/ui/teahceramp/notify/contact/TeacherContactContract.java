/*
 * Declares a contact screen view told the outcome of an authorisation query, as
 * QueryAuthNoticeData or a bare error, under a presenter with no extra methods.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAuthNoticeData;

public interface TeacherContactContract {

    interface View extends IBaseView {

        void queryAuthSuccess(QueryAuthNoticeData queryAuthNoticeData);

        void queryAuthError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

