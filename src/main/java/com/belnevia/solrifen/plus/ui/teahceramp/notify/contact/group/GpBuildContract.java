/*
 * Declares a group building view told whether adding members and building a group succeeded; the
 * built group arrives as an untyped Object.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface GpBuildContract {

    interface View extends IBaseView {

        void addMemberSuccess();

        void addMemberError();

        void buildGroupSuccess(Object object);

        void buildGroupError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

