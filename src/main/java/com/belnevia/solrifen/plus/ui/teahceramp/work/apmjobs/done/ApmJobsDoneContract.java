/*
 * A view and presenter pair that add nothing to the base interfaces.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface ApmJobsDoneContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

