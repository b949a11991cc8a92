package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface NotiUnReadUserContract {

    interface View extends IBaseView {

        void onApplyAuthSuccess(int respondentId);
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

