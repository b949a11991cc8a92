/*
 * Fetches one page of news for an id and hands it to the bound view. The constructor stores the
 * view, and each getNewsList call starts one request whose result goes to showFreshList.
 */
package unnamed;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.ui.myuniversity.schoolnews.CommonNewsContract;

import java.util.List;

public class CommonNewsPresenter extends BasePresenter<CommonNewsContract.View>
        implements CommonNewsContract.Presenter {

    public CommonNewsPresenter(CommonNewsContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void getNewsList(String id, long offset) {
        // Page size is fixed at 10, and offset is passed through unchanged.
        makeRequest(mBaseUserApi.getNewsList(id, 10, offset),
                new ApiObserver<List<FreshItem>>() {
                    @Override
                    public void onNextDo(List<FreshItem> data) {
                        if (mBaseView != null) {
                            mBaseView.showFreshList(data);
                        }
                    }
                });
    }
}
