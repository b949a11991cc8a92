/*
 * Sends the expand screen's user-data requests through mBaseExpandApi and reports each result back
 * to the view. Each of the four public methods builds one request and passes it to makeRequest
 * with an anonymous ApiObserver. Each result goes to one matching show method on the view. When a
 * request fails, that same show method receives null, so the view has to treat null as failure.
 * Every callback checks mBaseView for null first, so results that arrive with no view attached are
 * dropped.
 */
package unnamed;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.FissionUser;
import com.belnevia.solrifen.plus.ui.expand.modifydata.ExpandModifyDataContract;

import java.util.HashMap;
import java.util.Map;

public class ExpandModifyDataPresenter extends BasePresenter<ExpandModifyDataContract.View>
        implements ExpandModifyDataContract.Presenter {
    /**
     * Stores the view in the inherited mBaseView field, which every callback below reads.
     */
    public ExpandModifyDataPresenter(ExpandModifyDataContract.View mBaseView) {
        super();
        this.mBaseView = mBaseView;
    }

    /**
     * 添加裂变用户信息
     *
     * @param fssionUser {@link FissionUser}
     */
    @Override
    public void addUser(FissionUser fssionUser) {
        // On success the raw response object goes to the view unchanged; the FissionUser is sent
        // as is.
        makeRequest(mBaseExpandApi.addUser(fssionUser), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView) {
                    mBaseView.showAddUserInfo(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first, then the view gets null in place
                // of a result.
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showAddUserInfo(null);
                }
            }
        });
    }

    @Override
    public void updateUserInfo(FissionUser user) {
        makeRequest(mBaseExpandApi.updateUser(user), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView) {
                    mBaseView.showUpdateUserInfo(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showUpdateUserInfo(null);
                }
            }
        });
    }

    @Override
    public void getUserInfo() {
        makeRequest(mBaseExpandApi.getUser(), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The untyped response is converted to FissionUser before the view check, so the
                // conversion also runs when no view is attached.
                FissionUser user = ApiManager.convertObject(o, FissionUser.class);
                if (null != mBaseView) {
                    mBaseView.showUserInfo(user);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showUserInfo(null);
                }
            }
        });
    }

    /**
     * 接收朋友邀请
     *
     * @param userId 邀请人ID
     */
    @Override
    public void acceptJoinInvitation(String userId) {
        // The body pairs the current user's id from SystemManager with the inviter's id; for
        // example, current user "A" accepting an invite from "B" sends userId=A, friendId=B.
        Map<String, String> params = new HashMap<>();
        params.put("userId", SystemManager.getInstance().getUserId());
        params.put("friendId", userId);
        makeRequest(mBaseExpandApi.acceptJoinInvitation(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView) {
                    mBaseView.showAcceptJoinInvitation(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView) {
                    mBaseView.showAcceptJoinInvitation(null);
                }
            }
        });
    }
}
