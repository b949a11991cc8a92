/*
 * Declares the view and presenter pair for a list of ExpandApply items: the presenter loads the
 * list and accepts one item, and the view receives the list and a user id string.
 */
package com.belnevia.solrifen.plus.ui.expand.newexpandapply;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.ExpandApply;

import java.util.List;

public interface NewExpandApplyContract {

    interface View extends IBaseView {

        void showNewExpandApply(List<ExpandApply> expandUsers);

        void showAcceptInvitation(String userId);
    }

    interface Presenter extends IBasePresenter<View> {

        void getNewExpandApply();

        void acceptInvitation(ExpandApply apply);
    }
}

