/*
 * Pairs the college picker's view and presenter types; neither adds methods, so the screen relies
 * only on the IBaseView and IBasePresenter contracts.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface SelLevCollegeContract {
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter<View> {
    }
}
