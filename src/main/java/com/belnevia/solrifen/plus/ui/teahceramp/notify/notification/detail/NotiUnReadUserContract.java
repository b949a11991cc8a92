package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface NotiUnReadUserContract {

    interface View extends IBaseView {

        /**
         * Gets back the respondent id that was asked about, so the reply can be matched to a row.
         */
        void onApplyAuthSuccess(int respondentId);
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

