/*
 * Declares a presenter and view pair for the selected-members screen; neither interface adds
 * methods.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface SelMembersContract {
  interface Presenter extends IBasePresenter<View> {

  }

  interface View extends IBaseView {

  }
}
