/*
 * Pairs the view and presenter interfaces of the expand data-editing screen; each presenter
 * request has a matching view callback, such as getUserInfo with showUserInfo and
 * acceptJoinInvitation with showAcceptJoinInvitation.
 */
package com.belnevia.solrifen.plus.ui.expand.modifydata;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.FissionUser;

public class ExpandModifyDataContract {
    public interface View extends IBaseView {

        void showUserInfo(FissionUser user);
        void showAddUserInfo(Object result);
        void showUpdateUserInfo(Object result);
        void showAcceptJoinInvitation(Object result);
    }

    public interface Presenter extends IBasePresenter<View> {

        void getUserInfo();
        void addUser(FissionUser user);
        void updateUserInfo(FissionUser user);
        void acceptJoinInvitation(String code);
    }
}
