/*
 * Contract for another flow task list. The presenter pages through queryMyFlowTasks with a string
 * map, and the view gets the TaskPageData or an error callback.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.fromme.complete;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;

import java.util.Map;

public interface TaskCompleteContract {

    interface View extends IBaseView {

        void onQueryTasksError();

        void onQueryTasksSuccess(TaskPageData data);
    }

    interface Presenter extends IBasePresenter<View> {

        void queryMyFlowTasks(Map<String, String> params);
    }
}

