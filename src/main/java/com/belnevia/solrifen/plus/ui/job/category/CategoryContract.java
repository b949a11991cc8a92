package com.belnevia.solrifen.plus.ui.job.category;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

/**
 * Pairs the category picker view with its presenter; neither side adds methods to the base
 * contracts.
 */
public interface CategoryContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

