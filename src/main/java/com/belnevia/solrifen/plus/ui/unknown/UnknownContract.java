/*
 * Declares an empty view and presenter pair with no calls of its own beyond the base contracts.
 */
package com.belnevia.solrifen.plus.ui.unknown;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface UnknownContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

