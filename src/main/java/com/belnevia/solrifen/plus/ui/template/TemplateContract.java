/*
 * Pairs an empty View and Presenter for a screen, adding nothing to the base interfaces.
 */
package com.belnevia.solrifen.plus.ui.template;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface TemplateContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

