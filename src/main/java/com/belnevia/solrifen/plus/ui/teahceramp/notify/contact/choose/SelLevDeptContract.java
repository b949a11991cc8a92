/*
 * Contract for the department list: the presenter reports a successful all-departments query with
 * its data, or a failure with no data, through the two View methods.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAllDeptsData;

public interface SelLevDeptContract {
    interface View extends IBaseView {
        void getAllDeptsSuccess(QueryAllDeptsData data);

        void getAllDeptsError();
    }

    interface Presenter extends IBasePresenter<View> {

    }
}
