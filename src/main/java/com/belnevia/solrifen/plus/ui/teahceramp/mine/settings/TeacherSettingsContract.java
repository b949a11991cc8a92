/*
 * Pairs an empty view and presenter for the teacher settings screen, adding nothing to the base
 * interfaces.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.settings;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface TeacherSettingsContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

