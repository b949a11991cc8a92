/*
 * Connects the bought-orders list to its presenter; the fragment passes the number of rows already
 * loaded as page, and 10 as pageSize.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makermylist.bought;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.MakerOrder;

import java.util.List;

public interface MakerBoughtListContract {

    interface View extends IBaseView {

        void showMakerBuyerList(List<MakerOrder> orders);
    }

    interface Presenter extends IBasePresenter<View> {

        void getMakerBuyerList(int page, int pageSize);
    }
}

