/*
 * Presenter for the collection list. Both calls go through makeRequest on the user API and report
 * success to the view set in the constructor. getCollectList hands the returned list to
 * showCollectList. getCollect sends the toggle for one post and then calls showCollect with the
 * position the caller gave.
 */
package unnamed;

import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.user.collect.CollectContract;

import java.util.HashMap;
import java.util.List;

public class FreshCollectPresenter extends BasePresenter<CollectContract.View> implements CollectContract.Presenter {

    public FreshCollectPresenter(CollectContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void getCollectList(int page, long lastId) {
        // page and lastId are passed through unchanged.
        makeRequest(mBaseUserApi.getCollectList(page, lastId),
                new ApiObserver<List<FreshCollectVo>>() {
                    @Override
                    public void onNextDo(List<FreshCollectVo> freshCollectVoList) {
                        // The null check skips delivery when no view is set at the time the
                        // response arrives.
                        if (mBaseView != null) {
                            mBaseView.showCollectList(freshCollectVoList);
                        }
                    }
                });
    }

    @Override
    public void getCollect(final int position, String freshId, String coolectStatus) {
        // Two entries are sent: freshId, and toggle carrying coolectStatus exactly as given.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("freshId", freshId);
        params.put("toggle", coolectStatus);
        makeRequest(mBaseUserApi.collect(params),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object freshCollectVoList) {
                        if (mBaseView != null) {
                            // Success reports the position passed in. The response body is
                            // ignored.
                            mBaseView.showCollect(position);
                        }
                    }
                });
    }
}
