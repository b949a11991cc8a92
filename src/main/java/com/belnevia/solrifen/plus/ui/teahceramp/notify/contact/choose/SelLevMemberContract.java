/*
 * Declares the presenter and view pair for listing a department's members: the view receives
 * either the loaded contact data or a bare failure callback.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AmpContactData;

public interface SelLevMemberContract {
  interface Presenter extends IBasePresenter<View> {

  }

  interface View extends IBaseView {
    void getMembersSuccess(AmpContactData contacts);

    void getMembersError();
  }
}
