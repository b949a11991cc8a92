/*
 * Declares the view and presenter pair for the see-all-services screen; neither interface adds
 * methods beyond the base view and presenter contracts.
 */
package com.belnevia.solrifen.plus.ui.teacher.seeallservices;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface SeeAllServicesContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter<View> {

    }

}
