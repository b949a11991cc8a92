/*
 * Pairs a settings list screen whose presenter fetches a Discover object, loads inner information
 * from the server and refreshes a conversation list; the view only receives the Discover.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.settings;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Discover;

public interface AmpRongConListContract {

    interface View extends IBaseView {

        void initDiscover(Discover discover);
    }

    interface Presenter extends IBasePresenter<View> {

        void getDiscover();

        void getInnerInfoFromServer();

        void refreshConversationList();
    }
}

