/*
 * Contract for a task search screen. The view is given the task categories found together with the
 * keyword that produced them, or told the query failed.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;

import java.util.List;

public interface JobsSearchContract {

    interface View extends IBaseView {

        void onQueryTasksSuccess(List<TaskCategoryInfo> taskCategoryInfos, String keyWord);

        void onQueryTasksError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

