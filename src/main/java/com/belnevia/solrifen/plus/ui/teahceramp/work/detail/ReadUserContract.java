/*
 * Contract for the readers of a task. The presenter fetches read details by status, flow instance
 * id and service id, and the view gets the bean or an error.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ReadTaskDetailBean;

public interface ReadUserContract {

    interface View extends IBaseView {

        void onUserResultError();

        void showUserResult(ReadTaskDetailBean mBean);
    }

    interface Presenter extends IBasePresenter<View> {

        void getReadTaskDetail(String status, String flowInstanceId, String serviceId);
    }
}

