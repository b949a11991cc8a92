/*
 * View and presenter marker interfaces with only the base methods.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface ApmJobsContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

