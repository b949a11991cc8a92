/*
 * Pairs a recommended-news view and presenter with two paged requests, one keyed by a long tenant
 * id and one by a long user id; the view's single callback takes a FreshItem list.
 */
package com.belnevia.solrifen.plus.ui.myuniversity.recommendnews;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.List;

public interface RecommendNewsContract {

    interface View extends IBaseView {

        void showRecommendList(List<FreshItem> list);
    }

    interface Presenter extends IBasePresenter<View> {

        void getTenantRecommendList(long tenantId, int page);

        void getCpdailyRecommendList(long userId, int page);
    }
}

