/*
 * Loads the friends that can be invited and sends invitations, reporting results to
 * InviteFriendsContract.View. Both methods pass an mBaseExpandApi call to makeRequest. If a send
 * fails, the error goes to alertApiErrorMsg rather than to a show method.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.plus.ui.expand.invitefriends.InviteFriendsContract;

import java.util.HashMap;
import java.util.List;

public class InviteFriendsPresenter extends BasePresenter<InviteFriendsContract.View>
        implements InviteFriendsContract.Presenter {
    public InviteFriendsPresenter(@NonNull InviteFriendsContract.View mBaseView) {
        super();
        this.mBaseView = mBaseView;
    }

    @Override
    public void getApplyFriends() {
        // The friend list comes from getCircleFriends. Only success is handled, so on failure the
        // view is not called.
        makeRequest(mBaseExpandApi.getCircleFriends(), new ApiObserver<List<ExpandUser>>() {
            @Override
            public void onNextDo(List<ExpandUser> expandUsers) {
                if (null != mBaseView) {
                    mBaseView.showApplyFriends(expandUsers);
                }
            }
        });
    }

    @Override
    public void sendInvitation(String userId) {
        // The body carries only the invited user's id under "userId".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        makeRequest(mBaseExpandApi.sendInvitation(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView) {
                    // The view gets back the userId it asked for, taken from the method parameter
                    // and not from the response.
                    mBaseView.showInvitation(userId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base handling, the error is passed to alertApiErrorMsg together with
                // the current view.
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }
}
