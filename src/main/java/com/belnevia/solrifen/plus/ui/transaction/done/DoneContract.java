/*
 * Pairs the view and presenter for the done-task list: the presenter asks for a page number, and
 * the view gets that page's rows or a task-URL error.
 */
package com.belnevia.solrifen.plus.ui.transaction.done;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.DoneTask;
import com.belnevia.solrifen.plus.model.QueryPageRows;

public interface DoneContract {

    interface View extends IBaseView {

        void showDoneTask(QueryPageRows<DoneTask> doneTask);

        void showTaskUrlError();
    }

    interface Presenter extends IBasePresenter<View> {

        void getDoneTask(int pageNumber);
    }
}

