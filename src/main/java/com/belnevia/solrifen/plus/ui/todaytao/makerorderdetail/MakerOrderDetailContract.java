/*
 * Pairs the view and presenter for a single maker order's detail screen, where both seller and
 * buyer act on one order id.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.MakerOrder;

import java.util.Map;

public interface MakerOrderDetailContract {

    interface View extends IBaseView {

        void showMakerOrderDetail(MakerOrder makerOrder, String message);

        void showRejectSellerOrder(String orderId);

        void showAcceptSellerOrder(String orderId);

        void showFinishSellerOrder(String orderId);

        void showDelSellerOrder(String orderId);

        void showCancelsellerOrder(String orderId);

        void showCancelBuyerOrder(String orderId);

        void showEvaluateResult();
    }

    /**
     * Each id-taking action here has a same-named show callback on the view that takes an order
     * id. The exceptions are getMakerOrderDetail, which is answered with the order plus a message,
     * and evaluateOrder, which takes a free-form parameter map and is answered by
     * showEvaluateResult with no arguments.
     */
    interface Presenter extends IBasePresenter<View> {

        void getMakerOrderDetail(String orderId);

        void rejectSellerOrder(String orderId);

        void acceptSellerOrder(String orderId);

        void finishSellerOrder(String orderId);

        void delSellerOrder(String orderId);

        void cancelSellerOrder(String orderId);

        void cancelBuyerOrder(String orderId);

        void evaluateOrder(Map<String, Object> param);
    }
}

