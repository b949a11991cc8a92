/*
 * MVP contract for the task search screen: the presenter runs a paged search and reports back to
 * the view with the result categories or with an error.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.search;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;

import java.util.List;

public interface TaskSearchContract {

    interface View extends IBaseView {

        void onQueryTasksSuccess(List<TaskCategoryInfo> datas, String category);

        void onQueryTasksError();

    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Page number and page size are passed as strings.
         */
        void search(String str, String category, String pageNo, String num);
    }
}
