/*
 * Pairs an empty view and presenter for the teacher's personal page, adding nothing to the base
 * interfaces.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface TeacherPersonalContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

