/*
 * Contract for the posts tab of a home page: one paged load by user id, offset and a time,
 * answered with a list of posts.
 */
package com.belnevia.solrifen.user.homepage.circle;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.List;

public interface HomePageCircleContract {

    interface View extends IBaseView {

        void showUserFreshList(List<FreshItem> itemList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getUserFreshList(String userId, int off, long after);
    }
}

