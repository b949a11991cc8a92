/*
 * Loads a user's main-page data in three ways and sends each result to the same view callback,
 * showUserInfo. getUserInfo wraps a single user id in a parameter map, getMainPage takes a map
 * built by the caller, and getMyMainPage needs no argument. None of the three overrides onError,
 * so failures get only ApiObserver's default handling.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.homepage.data.HomePageDataContract;

import java.util.HashMap;
import java.util.Map;

public class HomePageDataPresenter extends BasePresenter<HomePageDataContract.View> implements HomePageDataContract.Presenter {

    public HomePageDataPresenter(HomePageDataContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getUserInfo(String userId) {
        Map<String, String> param = new HashMap<String, String>();
        // The map carries only the "userId" key; getMainPage accepts any map the caller builds.
        param.put("userId", userId);
        makeRequest(mBaseUserApi.getMainPage(param), new ApiObserver<UserComplete>() {
            @Override
            public void onNextDo(UserComplete userComplete) {
                // When mBaseView is null the result is dropped, with no error.
                if (null != mBaseView) {
                    mBaseView.showUserInfo(userComplete);
                }
            }
        });
    }

    @Override
    public void getMyMainPage() {
        makeRequest(mBaseUserApi.getMyMainPage(), new ApiObserver<UserComplete>() {
            @Override
            public void onNextDo(UserComplete userComplete) {
                if (null != mBaseView) {
                    mBaseView.showUserInfo(userComplete);
                }
            }
        });
    }

    @Override
    public void getMainPage(Map<String, String> param) {
        makeRequest(mBaseUserApi.getMainPage(param), new ApiObserver<UserComplete>() {
            @Override
            public void onNextDo(UserComplete userComplete) {
                if (null != mBaseView) {
                    mBaseView.showUserInfo(userComplete);
                }
            }
        });

    }
}
