/*
 * Declares the authorization notice screen's contract: the view receives a loaded notice list, the
 * outcome of a grant or refusal, and a query failure, and the presenter adds nothing to the base
 * presenter.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.auth;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAuthNoticeData;

public interface AmpAuthContract {

    interface View extends IBaseView {
        void queryAuthSuccess(QueryAuthNoticeData data);

        void onProcessAuthSuccess(int pos, int type);

        void queryAuthError();
    }

    interface Presenter extends IBasePresenter<View> {
    }

}
