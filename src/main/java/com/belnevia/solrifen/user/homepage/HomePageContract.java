/*
 * Contract for a user's home page. The presenter loads a profile (mine, or another user's through
 * a parameter map), that user's posts, statistics and conceal setting, and it sends follow and
 * reward requests. Each result reaches the view through its own callback, and conceal updates are
 * split into success and failure callbacks.
 */
package com.belnevia.solrifen.user.homepage;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;
import java.util.Map;

public interface HomePageContract {

    interface View extends IBaseView {

        void showUserInfo(UserComplete userComplete);

        void showUserFreshList(List<FreshItem> userFreshItemList);

        void showIsConceal(boolean isCoceal);

        void isUpdateConcealSucess();

        void isUpdateConcealFail(String msg);

        void showStatistic(Statistic statistic);

        void showFocus(boolean isSuccess, String toggle);

        void showReward(boolean isSuccess, String msg);
    }

    interface Presenter extends IBasePresenter<View> {

        void getMyMainPage();

        void getMainPage(Map<String, String> param);

        void getUserFreshList(String userId, int off, long after);

        void checkIsConceal(String userId);

        void updateConceal(String userId, String toggle);

        void getStatistic(String userId);

        void getMyStatistic();

        /**
         * focus and reward both take string maps. They report success as a flag, and showFocus
         * also returns the toggle.
         */
        void focus(Map<String, String> param);

        void reward(Map<String, String> param);
    }
}

