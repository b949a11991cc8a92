/*
 * Pairs the view and presenter for to-do tasks by page number and page size. Results come back as
 * public or plain task rows, or as a task-URL error.
 */
package com.belnevia.solrifen.plus.ui.transaction.trans;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.model.TodoTask;
import com.belnevia.solrifen.plus.model.TodoTaskPublic;

public interface TransContract {

    interface View extends IBaseView {

        void showTodoTaskPublic(QueryPageRows<TodoTaskPublic> todoTaskPublics);

        void showTodoTask(QueryPageRows<TodoTask> todoTasks);

        void showTaskUrlError();
    }

    interface Presenter extends IBasePresenter<View> {

        void getTodoTask(int pageNumber, int pageSize);
    }
}

