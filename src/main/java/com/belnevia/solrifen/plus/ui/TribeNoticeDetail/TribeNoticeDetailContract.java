/*
 * Pairs the view and presenter of the tribe notice detail screen: the presenter fetches one notice
 * by its id and the view shows it.
 */
package com.belnevia.solrifen.plus.ui.TribeNoticeDetail;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.TribeNotice;

public interface TribeNoticeDetailContract {

    interface View extends IBaseView {

        void showDetail(TribeNotice tribeNotice);
    }

    interface Presenter extends IBasePresenter<View> {

        void getDetail(String tribeNoticeId);
    }
}

