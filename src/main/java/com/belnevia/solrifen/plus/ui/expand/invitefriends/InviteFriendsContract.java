/*
 * Pairs the invite-friends view and presenter. The presenter loads applying users and sends an
 * invitation for a user id, and the view receives either the user list or the returned invitation
 * code.
 */
package com.belnevia.solrifen.plus.ui.expand.invitefriends;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.ExpandUser;

import java.util.List;

public interface InviteFriendsContract {

    interface View extends IBaseView{

        void showApplyFriends(List<ExpandUser> user);

        void showInvitation(String code);
    }

    interface Presenter extends IBasePresenter<InviteFriendsContract.View>{

        void getApplyFriends();

        void sendInvitation(String userId);

    }

}
