/*
 * Declares a group member detail view: a member query result or error, and success calls for an
 * authorisation application and a member deletion, each carrying a long user id.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryGroupMemberData;

public interface GpMemberDetailContract {

    interface View extends IBaseView {

        void queryMemberSuccess(QueryGroupMemberData data);

        void queryMemberError();

        void onApplyAuthSuccess(long userId);

        void onDelGroupMemberSuccess(long userId);
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

