/*
 * Declares a view and presenter pair that adds nothing beyond the base view and presenter
 * interfaces.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface TeacherWorkContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

