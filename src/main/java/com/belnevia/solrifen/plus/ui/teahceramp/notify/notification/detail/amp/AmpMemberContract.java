/*
 * Pairs an empty view and presenter, neither adding any method to its base interface.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface AmpMemberContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

