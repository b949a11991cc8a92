/*
 * Declares a recipient search view whose success and failure callbacks both get the searched key
 * back, the success also carrying SearchContactData; the presenter adds nothing.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchContactData;

public interface AcceptorSearchContract {

    interface View extends IBaseView {

        void onSearchSuccess(String key, SearchContactData data);

        void onSearchFail(String key);
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

