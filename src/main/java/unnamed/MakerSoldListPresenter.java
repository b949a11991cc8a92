/*
 * Serves the maker sold-orders list: it loads pages of orders, accepts or rejects one order by
 * wid, and fetches a pending count. Each request goes through makeRequest with an ApiObserver
 * whose onNextDo forwards the result to mBaseView when it is set. None of the methods override
 * onError.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.sold.MakerSoldListContract;

import java.util.List;

public class MakerSoldListPresenter extends BasePresenter<MakerSoldListContract.View> implements MakerSoldListContract.Presenter {

    public MakerSoldListPresenter(MakerSoldListContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getMakerSellerList(int page, int pageSize) {
        // page and pageSize come straight from the caller.
        makeRequest(mBaseMakerApi.getMakerSellerList(page, pageSize), new ApiObserver<List<MakerOrder>>(){
            @Override
            public void onNextDo(List<MakerOrder> o) {
                if(mBaseView != null) {
                    mBaseView.showMakerSellerList(o);
                }
            }
        });
    }

    @Override
    public void rejectSellerOrder(final String wid) {
        makeRequest(mBaseMakerApi.rejectSellerOrder(wid), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    // The captured wid is echoed to the view so it knows which order was rejected.
                    mBaseView.showRejectSellerOrder(wid);
                }
            }
        });
    }

    @Override
    public void acceptSellerOrder(final String wid) {
        makeRequest(mBaseMakerApi.acceptSellerOrder(wid), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null) {
                    // Accept mirrors reject, with the same wid handling but a different endpoint
                    // and view method.
                    mBaseView.showAcceptSellerOrder(wid);
                }
            }
        });
    }

    @Override
    public void getMakerPendNum() {
        makeRequest(mBaseMakerApi.getMakerPendNum(), new ApiObserver<Integer>(){
            @Override
            public void onNextDo(Integer o) {
                if(mBaseView != null) {
                    // The boxed Integer is passed to the view as received.
                    mBaseView.showMakerpendNum(o);
                }
            }
        });
    }
}
