package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.userlist.UserListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches full user records for a comma-separated list of ids and passes them to the view.
 */
public class UserListPresenter extends BasePresenter<UserListContract.View> implements UserListContract.Presenter {

    public UserListPresenter(@NonNull UserListContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getUserList(String openIds) {
        Map<String, Object> params = new HashMap<>();
        // Sends the ids as an array. "a,b" becomes ["a","b"], and "a,b," also gives ["a","b"]
        // because split drops trailing empty strings. A null argument throws before any request is
        // made.
        params.put("openIds", openIds.split(","));
        makeRequest(mBaseUserApi.getUserList(params), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userCompletes) {
                if (mBaseView != null) {
                    mBaseView.showUserList(userCompletes);
                }
            }
        });
    }
}
