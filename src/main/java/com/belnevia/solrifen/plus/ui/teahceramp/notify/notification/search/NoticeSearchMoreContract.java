/*
 * Connects a notice search screen to its presenter. Results come back grouped by category or as an
 * error string. An authorisation request is processed at a list position and answered with that
 * position, a user id and a status.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.NoteBean;

import java.util.List;

public interface NoticeSearchMoreContract {

    interface View extends IBaseView {

        void onSearchSuccess(String category, List<NoteBean> beans);

        void onSearchFail(String error);

        void onApplyAuthSuccess(long userWid);

        void onProcessAuthSuccess(String userWid, int position, int authStatus);
    }

    interface Presenter extends IBasePresenter<View> {

        void processApplyAuth(String applicantId, int currentPosition, int status);
    }
}

