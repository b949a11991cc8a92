/*
 * Declares the view and presenter for the expand home screen. The presenter loads the user's info,
 * a user's imprint list from a recordId, the users of the latest notes, a friend count, an apply
 * count and whether two ids are friends. It also sends likes and applies as string maps, accepts a
 * join invitation and uploads a browse record. Results come back through the view's show methods,
 * mostly one per request, such as isFriend to showIsFriend and getApplyNum to showApplyNum.
 */
package com.belnevia.solrifen.plus.ui.expand.home;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.ExpandHomeBean;
import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.plus.model.Imprint;

import java.util.List;
import java.util.Map;

public interface ExpandHomeContract {

    interface View extends IBaseView {

        void showMyImprintList(List<Imprint> list);

        void showLastNotesUserList(List<ExpandUser> list);

        void showFriendsCount(int count);

        void showLike();

        void showApplyResult(Object result, String msg);

        void showUserInfoById(ExpandHomeBean expandHomeBean);

        void showAcceptJoinInvitation(Object result);

        void showIsFriend(String result);

        void showApplyNum(int num);

        void showBrowsRecordResult();
    }

    interface Presenter extends IBasePresenter<View> {

        void getUserInfo();

        void getMyImprintList(String userId, long recordId);

        void getLastNotesUserList();

        void getFriendsCount(String userId);

        void addLike(Map<String, String> map);

        void sendApply(Map<String, String> map);

        void getUserInfoById(String id);

        void acceptJoinInvitation(String id);

        void isFriend(String myId, String friendId);

        void getApplyNum(String myId);

        void uploadBrowseRecord(String userId);
    }
}

