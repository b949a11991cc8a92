/*
 * Pairs the view and presenter for the tao market home. The presenter separately requests a
 * banner, the item list from a name filter and starting id, the categories and the maker shops.
 * Each answer arrives on its own view callback.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist;

import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.MakerCard;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;

import java.util.List;

public interface TaoListContract {

    interface View extends IBaseView {

        void showBanner(List<Poster> posters);

        void showTaoList(List<TodayTao> todayTaoLists);

        void showTaoCategory(List<TaoCategory> taoCategories);

        void showMakerShops(MakerCard makerCard);
    }

    interface Presenter extends IBasePresenter<View> {

        void getBanner(String id);

        void getTaoList(String taoName, long beginId);

        void getTaoCategory();

        void getMakerShops();

        void refreshBanner();
    }
}

