/*
 * Pairs the view and presenter of one app's message list: messages are fetched by app id and page,
 * and updating the status of a list of messages ends in updateStatusFinished.
 */
package com.belnevia.solrifen.plus.ui.appmsglist;

import com.belnevia.solrifen.campus.mvp.model.bean.AppMessage;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.List;

public interface AppMessageListContract {

    interface View extends IBaseView {

        void showMessage(List<AppMessage> result);

        void updateStatusFinished();
    }

    interface Presenter extends IBasePresenter<View> {

        void getMessage(String appId, int page);

        void refreshMessageListStatus(List<AppMessage> messages);
    }
}

