/*
 * Empty view and presenter interfaces that inherit only the base methods.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.fromme;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface FromMeContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

