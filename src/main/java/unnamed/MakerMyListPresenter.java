/*
 * Backs a list of the user's own maker products. getMakerMyList fetches pages, and delMaker
 * removes one product and reports whether that worked. Both send the API call through makeRequest
 * with an ApiObserver and write results to mBaseView, which the constructor stores.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.MakerMyListBean;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.my.MakerMyListContract;

import java.util.List;

public class MakerMyListPresenter extends BasePresenter<MakerMyListContract.View> implements MakerMyListContract.Presenter{

    public MakerMyListPresenter(MakerMyListContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void delMaker(final String productId) {
        makeRequest(mBaseMakerApi.delMakerProduct(productId), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    // Success reports the captured productId with true and an empty message; the
                    // failure path below reports false with the throwable's message, after the
                    // inherited onError runs.
                    mBaseView.showDelMakerResult(productId, true, "");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mBaseView != null) {
                    mBaseView.showDelMakerResult(productId, false, t.getMessage());
                }
            }
        });
    }

    @Override
    public void getMakerMyList(int page) {
        // The second argument is fixed at 10 here, whereas the bought and sold lists take their
        // pageSize from the caller.
        makeRequest(mBaseMakerApi.getMakerMyList(page, 10), new ApiObserver<List<MakerMyListBean>>(){
            @Override
            public void onNextDo(List<MakerMyListBean> o) {
                if (mBaseView != null) {
                    mBaseView.showMakerMyList(o);
                }
            }
        });
    }
}
