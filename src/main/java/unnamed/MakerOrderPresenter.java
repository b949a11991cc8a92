/*
 * Creates a buyer order for a maker product and loads that product's detail. Both requests forward
 * a successful result to the view. On failure they run the inherited onError first and then
 * alertApiErrorMsg with the view and the throwable.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.MakerDetail;
import com.belnevia.solrifen.plus.ui.todaytao.makerorder.MakerOrderContract;

import java.util.HashMap;

public class MakerOrderPresenter extends BasePresenter<MakerOrderContract.View> implements MakerOrderContract.Presenter{

    public MakerOrderPresenter(@NonNull MakerOrderContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void buyerCreateOrder(final String productId, final int number) {
        // Capacity 2 matches the two keys; the API receives the product id and the quantity under
        // productNum.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("productId", productId);
        params.put("productNum", number);
        makeRequest(mBaseMakerApi.buyerCreateOrder(params), new ApiObserver<String>(){
            @Override
            public void onNextDo(String s) {
                if (mBaseView != null) {
                    // The String returned by the order call reaches the view unchanged.
                    mBaseView.createOrderSuccess(s);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alertApiErrorMsg(mBaseView, t);
            }
        });
    }

    @Override
    public void getMakerDetail(final String productId) {
        makeRequest(mBaseMakerApi.getMakerDetail(productId), new ApiObserver<MakerDetail>() {
            @Override
            public void onNextDo(MakerDetail o) {
                if (null != mBaseView) {
                    mBaseView.showMakerDetail(o);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alertApiErrorMsg(mBaseView, t);
            }
        });
    }

}
