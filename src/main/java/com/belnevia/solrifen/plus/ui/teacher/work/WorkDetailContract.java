/*
 * Declares the work detail contract. Each presenter call takes a service id and a flow instance
 * id, and three of them also take a task id. The calls load flow or task details, mark a task
 * read, or quickly handle it with an operate value, and the view receives a matching result
 * callback.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.FlowDetailBean;
import com.belnevia.solrifen.plus.model.TaskDetailBean;

public interface WorkDetailContract {

    interface View extends IBaseView {

        void showFlowDetailResult(FlowDetailBean data);

        void showDetailResult(TaskDetailBean data);

        void showDealedDialog();

        void onReadedSuccess();

        void onQuickDealSuccess(String msg);
    }

    interface Presenter extends IBasePresenter<View> {

        void getFlowDetail(String serviceId, String flowInstanceId);

        void getTaskDetail(String serviceId, String taskId, String flowInstanceId);

        void markTaskAsRead(String serviceId, String taskId, String flowInstanceId);

        void quickDealTask(String serviceId, String taskId, String flowInstanceId, String operate);
    }
}

