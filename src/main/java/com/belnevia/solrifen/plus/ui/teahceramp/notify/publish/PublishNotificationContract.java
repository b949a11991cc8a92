/*
 * The publish screen hands the presenter one parameter map and hears back through onPublishSuccess
 * with the server data, or through onPublishError with no details.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.publish;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.SendInformData;

import java.util.Map;

public interface PublishNotificationContract {

    interface View extends IBaseView {

        void onPublishSuccess(SendInformData data);

        void onPublishError();
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * The map comes from TeacherNotifyPublishFragment.send and holds content, userIds,
         * groupIds and attachments.
         */
        void sendInform(Map<String, Object> map);
    }
}

