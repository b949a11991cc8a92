/*
 * Pairs the search screen's view with its presenter, one call for each subject: getDiscover
 * answers through showDiscover, and getClassmates, getTeacher and getMedia answer through
 * showClassmates, showTeacher and showMedia. SearchFragment passes the count of results already
 * shown as the page argument.
 */
package com.belnevia.solrifen.plus.ui.contact.search;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;

public interface SearchContract {

    interface View extends IBaseView {

        void showDiscover(Discover discover);

        void showClassmates(List<UserComplete> users);

        void showTeacher(List<UserComplete> users);

        void showMedia(List<UserComplete> users);
    }

    interface Presenter extends IBasePresenter<View> {

        void getDiscover();

        void getClassmates(String nickName, int page);

        void getTeacher(String nickName, int page);

        void getMedia(String name, int page);
    }
}

