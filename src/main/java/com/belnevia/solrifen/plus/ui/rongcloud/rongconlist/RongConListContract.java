/*
 * Declares a view and presenter contract in which the presenter offers three calls to load
 * discover data, fetch inner info from the server and refresh the conversation list, and the view
 * receives the Discover result through initDiscover.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongconlist;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Discover;

public interface RongConListContract {

    interface View extends IBaseView {

        void initDiscover(Discover discover);
    }

    interface Presenter extends IBasePresenter<View> {

        void getDiscover();

        void getInnerInfoFromServer();

        void refreshConversationList();
    }
}

