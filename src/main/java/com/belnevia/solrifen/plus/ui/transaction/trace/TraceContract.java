/*
 * Pairs the view and presenter for a process trace by page number. The view receives either public
 * or plain trace rows, or a task-URL error.
 */
package com.belnevia.solrifen.plus.ui.transaction.trace;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.ProcessTrace;
import com.belnevia.solrifen.plus.model.ProcessTracePublic;
import com.belnevia.solrifen.plus.model.QueryPageRows;

public interface TraceContract {

    interface View extends IBaseView {

        void showProcessTracePublic(QueryPageRows<ProcessTracePublic> pageRows);

        void showProcessTrace(QueryPageRows<ProcessTrace> pageRows);

        void showTaskUrlError();
    }

    interface Presenter extends IBasePresenter<View> {

        void getProcessTrace(int pageNumber);
    }
}

