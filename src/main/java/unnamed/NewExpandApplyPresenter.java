/*
 * Loads the current user's incoming expand-friend applications and accepts them, reporting results
 * to NewExpandApplyContract.View. Each call goes through makeRequest. The loading call handles
 * only success, while failed accepts go to alertApiErrorMsg.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.ExpandApply;
import com.belnevia.solrifen.plus.ui.expand.newexpandapply.NewExpandApplyContract;

import java.util.HashMap;
import java.util.List;

public class NewExpandApplyPresenter extends BasePresenter<NewExpandApplyContract.View>
        implements NewExpandApplyContract.Presenter {
    public NewExpandApplyPresenter(
            @NonNull NewExpandApplyContract.View mBaseView) {
        super();
        this.mBaseView = mBaseView;
    }

    @Override
    public void getNewExpandApply() {
        // Applications are fetched for the current user's id, which comes from SystemManager.
        makeRequest(
                mBaseExpandApi.getExpandFriendInvitations(SystemManager.getInstance().getUserId()),
                new ApiObserver<List<ExpandApply>>() {
                    @Override
                    public void onNextDo(List<ExpandApply> expandApplies) {
                        if (null != mBaseView) {
                            mBaseView.showNewExpandApply(expandApplies);
                        }
                    }
                });
    }

    @Override
    public void acceptInvitation(ExpandApply apply) {
        // Both ids come from the apply record: its user id as userId and the applicant's id as
        // friendId.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", apply.getUserId());
        params.put("friendId", apply.getApplyUserId());
        makeRequest(mBaseExpandApi.acceptFriendInvitation(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The view gets the accepted record's own id, not the response body.
                if (mBaseView != null)
                    mBaseView.showAcceptInvitation(apply.getId());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base handling, the error is passed to alertApiErrorMsg with the
                // current view.
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }
}
