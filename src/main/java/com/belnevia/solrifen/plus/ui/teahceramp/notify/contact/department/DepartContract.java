/*
 * Declares a department list view that receives all departments as QueryAllDeptsData or an error,
 * with a presenter that adds no methods.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAllDeptsData;

public interface DepartContract {

    interface View extends IBaseView {

        void getAllDeptsSuccess(QueryAllDeptsData queryAllDeptsData);

        void getAllDeptsError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

