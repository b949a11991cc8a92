/*
 * Declares a view that receives the members of a group as QueryGroupMemberData, or an error, under
 * a presenter that adds no methods.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;

public interface AcceptGpMemberContract {

    interface View extends IBaseView {

        void queryMemberSuccess(QueryGroupMemberData queryGroupMemberData);

        void queryMemberError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

