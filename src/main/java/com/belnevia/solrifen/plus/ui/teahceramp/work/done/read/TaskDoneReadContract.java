/*
 * Contract for a list of read tasks. The presenter queries one page of tasks from a string
 * parameter map, and the view receives that TaskPageData or an error.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.done.read;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;

import java.util.Map;

public interface TaskDoneReadContract {

    interface View extends IBaseView {

        void onQueryTasksError();

        void onQueryTasksSuccess(TaskPageData taskPageData);
    }

    interface Presenter extends IBasePresenter<View> {

        void queryTasks(Map<String, String> params);
    }
}

