/*
 * Drives a maker order detail view. One call fetches an order; the others act on an order by id
 * (reject, accept, finish, delete, seller cancel, buyer cancel) or submit an evaluation map. Each
 * method pairs one mBaseMakerApi call with an ApiObserver through makeRequest, and its callback
 * forwards the result or the captured orderId to the matching view method once mBaseView is
 * non-null. Only getMakerOrderDetail overrides onError, so it is the only method that gives the
 * view a result on failure.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailContract;

import java.util.Map;

public class MakerOrderDetailPresenter extends BasePresenter<MakerOrderDetailContract.View> implements MakerOrderDetailContract.Presenter{


    public MakerOrderDetailPresenter(@NonNull MakerOrderDetailContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getMakerOrderDetail(final String orderId) {
        makeRequest(mBaseMakerApi.getMakerOrderDetail(orderId), new ApiObserver<MakerOrder>(){
            @Override
            public void onNextDo(MakerOrder o) {
                if(mBaseView != null) {
                    // On success the order goes to the view with an empty message; on failure the
                    // view gets null plus the error message, so showMakerOrderDetail must accept a
                    // null order.
                    mBaseView.showMakerOrderDetail(o, "");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView != null) {
                    mBaseView.showMakerOrderDetail(null, t.getMessage());
                }
            }
        });
    }

    @Override
    public void rejectSellerOrder(final String orderId) {
        makeRequest(mBaseMakerApi.rejectSellerOrder(orderId), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    // orderId is final so the anonymous observer can capture it and echo it back,
                    // which tells the view which order the result belongs to.
                    mBaseView.showRejectSellerOrder(orderId);
                }
            }
        });
    }

    @Override
    public void acceptSellerOrder(final String orderId) {
        makeRequest(mBaseMakerApi.acceptSellerOrder(orderId), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    mBaseView.showAcceptSellerOrder(orderId);
                }
            }
        });
    }

    @Override
    public void finishSellerOrder(final String orderId) {
        makeRequest(mBaseMakerApi.finishSellerOrder(orderId), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    mBaseView.showFinishSellerOrder(orderId);
                }
            }
        });
    }

    @Override
    public void delSellerOrder(final String orderId) {
        makeRequest(mBaseMakerApi.delSellerOrder(orderId), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    mBaseView.showDelSellerOrder(orderId);
                }
            }
        });
    }

    @Override
    public void cancelSellerOrder(final String orderId) {
        makeRequest(mBaseMakerApi.cancelSellerOrder(orderId), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    mBaseView.showCancelsellerOrder(orderId);
                }
            }
        });
    }

    @Override
    public void cancelBuyerOrder(final String orderId) {
        // This uses the buyer-side cancelBuyerOrder endpoint, while cancelSellerOrder above uses
        // the seller-side one.
        makeRequest(mBaseMakerApi.cancelBuyerOrder(orderId), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    mBaseView.showCancelBuyerOrder(orderId);
                }
            }
        });
    }

    @Override
    public void evaluateOrder(final Map<String, Object> param) {
        makeRequest(mBaseMakerApi.evaluateOrder(param), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    // The view learns only that the evaluation succeeded; the param map is sent
                    // exactly as the caller built it.
                    mBaseView.showEvaluateResult();
                }
            }
        });
    }
}
