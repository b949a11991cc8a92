/*
 * Loads recommended news either for a tenant or for a user. Both results go to the same
 * showRecommendList callback, so the view cannot tell which source a list came from.
 */
package unnamed;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.ui.myuniversity.recommendnews.RecommendNewsContract;

import java.util.List;

public class RecommendNewsPresenter extends BasePresenter<RecommendNewsContract.View>
        implements RecommendNewsContract.Presenter {

    public RecommendNewsPresenter(RecommendNewsContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void getTenantRecommendList(long tenantId, int page) {
        // The second argument is fixed at 0L; only tenantId and page vary between calls.
        makeRequest(mBaseUserApi.getTenantRecommendList(tenantId, 0L, page),
                new ApiObserver<List<FreshItem>>() {
                    @Override
                    public void onNextDo(List<FreshItem> data) {
                        if (mBaseView != null) {
                            mBaseView.showRecommendList(data);
                        }
                    }
                });
    }

    @Override
    public void getCpdailyRecommendList(long userId, int page) {
        // Same shape as the tenant request, but keyed by user id, with the same fixed 0L second
        // argument.
        makeRequest(mBaseUserApi.getCpdailyRecommendList(userId, 0L, page),
                new ApiObserver<List<FreshItem>>() {
                    @Override
                    public void onNextDo(List<FreshItem> data) {
                        if (mBaseView != null) {
                            mBaseView.showRecommendList(data);
                        }
                    }
                });
    }
}
