/*
 * Declares a view and presenter pair that adds no methods beyond the base view and presenter
 * interfaces.
 */
package com.belnevia.solrifen.plus.ui.reward;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface RewardContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

