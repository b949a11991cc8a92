/*
 * Pairs the view and presenter for searching tao items by text, a starting position and a
 * category, with matches returned to the view as one list.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taosearch;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;

import java.util.List;

public interface TaoSearchContract {

    interface View extends IBaseView {

        void showSearchTaoList(List<TodayTao> todayTaoList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getSearchTaoList(String search, long from, TaoCategory category);
    }
}

