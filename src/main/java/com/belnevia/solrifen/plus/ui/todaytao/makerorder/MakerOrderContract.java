/*
 * Pairs the view and presenter for ordering a maker product: the presenter loads a product's
 * detail by id and creates a buyer order for a quantity, and the view gets the detail or the new
 * order's id.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerorder;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.MakerDetail;

public interface MakerOrderContract {

    interface View extends IBaseView {

        void createOrderSuccess(String orderId);

        void showMakerDetail(MakerDetail makerDetail);
    }

    interface Presenter extends IBasePresenter<View> {

        void buyerCreateOrder(String productId, int number);

        void getMakerDetail(String productId);
    }
}

