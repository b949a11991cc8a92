/*
 * Contract for a task search. Matches arrive as task categories with the search key, or an error
 * arrives without details.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;

import java.util.List;

public interface ApmMyJobContract {

    interface View extends IBaseView {

        void onSearchSuccess(List<TaskCategoryInfo> list, String key);

        void onSearchError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

