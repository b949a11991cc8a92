package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface NotificationContract {

    interface View extends IBaseView {

        void buildGroupSuccess(Object result);

        void buildGroupError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

