/*
 * Pairs the view and presenter for tao items within one category: the presenter takes a name
 * filter, a starting id and the category, and the view receives the resulting list of items.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taocategorylist;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;

import java.util.List;

public interface TaoCategoryListContract {

    interface View extends IBaseView {

        void showCategoryTaoList(List<TodayTao> todayTaoList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCategoryTaoList(String taoName, long beginId, TaoCategory category);
    }
}

