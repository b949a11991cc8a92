/*
 * Pairs the view and presenter for orders placed with a maker. The presenter pages through orders
 * by page and page size, asks for the pending count, and accepts or rejects one order by its wid.
 * The view gets the list, the count, or the affected order id.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makermylist.sold;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.MakerOrder;

import java.util.List;

public interface MakerSoldListContract {

    interface View extends IBaseView {

        void showMakerSellerList(List<MakerOrder> sellers);

        void showRejectSellerOrder(String orderId);

        void showAcceptSellerOrder(String orderId);

        void showMakerpendNum(int num);
    }

    interface Presenter extends IBasePresenter<View> {

        void getMakerSellerList(int page, int pageSize);

        void rejectSellerOrder(String wid);

        void acceptSellerOrder(String wid);

        void getMakerPendNum();
    }
}

