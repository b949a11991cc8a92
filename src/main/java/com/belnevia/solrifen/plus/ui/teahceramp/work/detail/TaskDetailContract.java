/*
 * Contract for a task detail screen. The presenter loads a task by task and service id, marks it
 * read using the flow instance id too, or runs a quick deal from a map and deal type. The view
 * shows the result, the loading state, and a success callback for each action.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;

import java.util.Map;

public interface TaskDetailContract {

    interface View extends IBaseView {

        void showDealedDialog();

        void onTaskDetailError();

        void showDetailResult(TaskInfo info);

        void showLoadingView();

        void dismissLoadingView();

        void onReadedSuccess();

        void onQuickDealSuccess();

        void onComfirmReadSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void getTaskDetail(String taskId, String serviceId);

        void markTaskAsRead(String serviceId, String taskId, String flowInstanceId);

        void quickDealTask(Map<String, Object> map, String dealType);
    }
}

