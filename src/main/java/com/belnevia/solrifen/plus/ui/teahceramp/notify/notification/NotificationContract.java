package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface NotificationContract {

    interface View extends IBaseView {

        /**
         * result is the repository's untyped reply to the group build request.
         */
        void buildGroupSuccess(Object result);

        void buildGroupError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

