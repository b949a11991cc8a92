/*
 * Contract for the profile data tab. Three ways to load a user (by id, my own page, or a parameter
 * map) share one callback, showUserInfo.
 */
package com.belnevia.solrifen.user.homepage.data;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.Map;

public interface HomePageDataContract {

    interface View extends IBaseView {

        void showUserInfo(UserComplete userComplete);
    }

    interface Presenter extends IBasePresenter<View> {

        void getUserInfo(String userId);

        void getMyMainPage();

        void getMainPage(Map<String, String> param);
    }
}

