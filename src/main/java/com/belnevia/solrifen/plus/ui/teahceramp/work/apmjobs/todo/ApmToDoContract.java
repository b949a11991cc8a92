/*
 * Contract for a to-do task list. The view receives one loaded page of tasks or a failure callback
 * without details.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;

public interface ApmToDoContract {

    interface View extends IBaseView {

        void onQueryTasksError();

        void onQueryTasksLoaded(TaskPageData data);
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

