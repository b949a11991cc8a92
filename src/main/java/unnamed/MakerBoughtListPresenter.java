/*
 * Loads one page of maker orders with mBaseMakerApi.getMakerBuyerList and hands the list to the
 * view. The constructor stores the view in the inherited mBaseView, and the callback checks it for
 * null before use.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.bought.MakerBoughtListContract;

import java.util.List;

public class MakerBoughtListPresenter extends BasePresenter<MakerBoughtListContract.View> implements MakerBoughtListContract.Presenter{

    public MakerBoughtListPresenter(MakerBoughtListContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getMakerBuyerList(int page, int pageSize) {
        // page and pageSize pass through unchanged, so the caller controls paging entirely.
        makeRequest(mBaseMakerApi.getMakerBuyerList(page, pageSize), new ApiObserver<List<MakerOrder>>(){
            @Override
            public void onNextDo(List<MakerOrder> o) {
                if (mBaseView != null) {
                    mBaseView.showMakerBuyerList(o);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }
}
