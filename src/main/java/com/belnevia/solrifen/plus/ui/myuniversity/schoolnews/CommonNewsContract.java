/*
 * Pairs a news-list view and presenter: getNewsList takes a string id and a long offset, and
 * showFreshList receives a FreshItem list.
 */
package com.belnevia.solrifen.plus.ui.myuniversity.schoolnews;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.List;

public interface CommonNewsContract {

    interface View extends IBaseView {

        void showFreshList(List<FreshItem> resultList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getNewsList(String id, long offset);
    }
}

