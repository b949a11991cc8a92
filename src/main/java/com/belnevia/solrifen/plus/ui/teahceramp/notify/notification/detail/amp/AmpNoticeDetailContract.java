/*
 * Pairs the notice detail screen: getNotificationDetail sends a map of request values and the view
 * gets the notice's InformationEntity or an error; ignoring and marking each report a bare success
 * or failure.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.TeacherNotice;

import java.util.Map;

public interface AmpNoticeDetailContract {

    interface View extends IBaseView {

        void onNotificationSuccess(TeacherNotice.InformationEntity entity);

        void onNotificationError();

        void onIgnoreSuccess();

        void onIgnoreFail();

        void onMarkSuccess();

        void onMarkFail();
    }

    interface Presenter extends IBasePresenter<View> {

        void getNotificationDetail(Map<String, Object> map);
    }
}

