/*
 * Pairs the view and presenter for a user list: the presenter is given one string of openIds, and
 * the view receives the matching full user records.
 */
package com.belnevia.solrifen.plus.ui.userlist;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;

public interface UserListContract {

    interface View extends IBaseView {

        void showUserList(List<UserComplete> userCompleteList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getUserList(String openIds);
    }
}

