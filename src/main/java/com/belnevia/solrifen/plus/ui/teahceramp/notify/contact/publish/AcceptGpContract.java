/*
 * Declares a view for picking recipient groups, receiving a group search result as SearchGroupData
 * or an error; the presenter adds no methods.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;

public interface AcceptGpContract {

    interface View extends IBaseView {

        void queryGroupSuccess(SearchGroupData data);

        void queryGroupError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

