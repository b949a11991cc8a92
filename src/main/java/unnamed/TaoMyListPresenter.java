/*
 * Manages the user's own tao listings: loading pages, deleting, polishing or taking one off shelf,
 * and fetching the current user's score. delTao and outShelf take the whole TodayTao, send only
 * its wid, and return the same object to the view on success. Requests go through makeRequest with
 * an ApiObserver, and none of the methods override onError.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.todaytao.taomylist.TaoMyListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaoMyListPresenter extends BasePresenter<TaoMyListContract.View> implements TaoMyListContract.Presenter {

    public TaoMyListPresenter(@NonNull TaoMyListContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getMyTaoList(long beginId) {
        // null goes in the first position, where TaoListPresenter passes taoName.
        makeRequest(mBaseTaoApi.getMyTaoList(null, 20, beginId, 1), new ApiObserver<List<TodayTao>>(){
            @Override
            public void onNextDo(List<TodayTao> o) {
                if(mBaseView != null) {
                    mBaseView.showMyTaoList(o);
                }
            }
        });
    }

    @Override
    public void delTao(final TodayTao tao) {
        Map<String, String> params = new HashMap<>();
        params.put("wid", tao.getWid());
        makeRequest(mBaseTaoApi.delTao(params), new ApiObserver<CommonResult>(){
            @Override
            public void onNextDo(CommonResult o) {
                handleDelResult(o);
            }
            private void handleDelResult(CommonResult r) {
                // The CommonResult is ignored; success is reported with the captured tao, which is
                // why the parameter is final.
                mBaseView.delTaoSuccess(tao);
            }
        });
    }

    @Override
    public void polishTao(String wid) {
        Map<String, String> params = new HashMap<>();
        params.put("wid", wid);
        params.put("isCost", "1");
        makeRequest(mBaseTaoApi.polishTao(params), new ApiObserver<Object>(){

            @Override
            public void onNextDo(Object o) {
                mBaseView.showPolishSuccess();
            }
        });
    }

    @Override
    public void outShelf(final TodayTao tao) {
        Map<String, String> params = new HashMap<>();
        params.put("wid", tao.getWid());
        // Taking an item off shelf is a status update with the fixed value OUT_SHELVES, sent
        // through the same updateTaoStatus endpoint that TaoDetailPresenter calls with a
        // caller-chosen status.
        params.put("status", "OUT_SHELVES");
        makeRequest(mBaseTaoApi.updateTaoStatus(params), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                mBaseView.outShelfSuccess(tao);
            }
        });
    }

    @Override
    public void getScore() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SystemManager.getInstance().getUserId());
        makeRequest(mBaseUserApi.getStatistic(params), new ApiObserver<Statistic>(){
            @Override
            public void onNextDo(Statistic statistic) {
                if(mBaseView != null) {
                    // As in TaoDetailPresenter, the score is fetched for the SystemManager user,
                    // and only getScore() reaches the view.
                    mBaseView.showScore(statistic.getScore());
                }
            }
        });
    }
}
