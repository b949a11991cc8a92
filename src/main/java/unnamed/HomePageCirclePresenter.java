/*
 * Requests one user's feed items from the user API and passes the list to the view when it
 * arrives, as long as the view is still set.
 */
package unnamed;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.user.homepage.circle.HomePageCircleContract;

import java.util.List;

public class HomePageCirclePresenter extends BasePresenter<HomePageCircleContract.View> implements HomePageCircleContract.Presenter {

    public HomePageCirclePresenter(HomePageCircleContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getUserFreshList(String userId, int off, long after) {
        // The API takes after before off, which reverses this method's parameter order.
        makeRequest(mBaseUserApi.getUserFreshList(userId, after, off), new ApiObserver<List<FreshItem>>() {

            @Override
            public void onNextDo(List<FreshItem> freshItems) {
                if (null != mBaseView) {
                    mBaseView.showUserFreshList(freshItems);
                }
            }
        });
    }
}
