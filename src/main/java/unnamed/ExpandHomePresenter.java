/*
 * Drives the expand home screen: each method issues one expand API request and forwards the
 * decoded result to the matching show method of the view, skipping it when the view is null. Most
 * requests report only success. sendApply, acceptJoinInvitation and isFriend also call the view on
 * error, with null or a fallback value. uploadBrowseRecord is sent through the ApiManager
 * singleton rather than the inherited makeRequest.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.ExpandHomeBean;
import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.plus.model.FissionUser;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.ui.expand.home.ExpandHomeContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandHomePresenter extends BasePresenter<ExpandHomeContract.View> implements ExpandHomeContract.Presenter {

    public ExpandHomePresenter(ExpandHomeContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getUserInfo() {
        makeRequest(mBaseExpandApi.getUser(), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object bean) {
                FissionUser user = ApiManager.convertObject(bean, FissionUser.class);
               if (null != user){
                   IBaseView view = mBaseView;
               }
            }
        });
    }

    @Override
    public void getMyImprintList(String userId, long recordId) {
        // Requests 10 imprints per call for userId, using the caller's recordId as given.
        makeRequest(mBaseExpandApi.getMyImPrint(userId, 10, recordId), new ApiObserver<List<Imprint>>() {
            @Override
            public void onNextDo(List<Imprint> imprints) {
                if (null != mBaseView){
                    mBaseView.showMyImprintList(imprints);
                }
            }
        });
    }

    @Override
    public void getLastNotesUserList() {
        makeRequest(mBaseExpandApi.getLastNotesUserList(), new ApiObserver<List<ExpandUser>>() {
            @Override
            public void onNextDo(List<ExpandUser> expandUsers) {
                if (null != mBaseView){
                    mBaseView.showLastNotesUserList(expandUsers);
                }
            }
        });
    }

    @Override
    public void getFriendsCount(String userId) {
        makeRequest(mBaseExpandApi.getFriendsCount(userId), new ApiObserver<Integer>() {
            @Override
            public void onNextDo(Integer friendsCount) {
                if (null != mBaseView){
                    mBaseView.showFriendsCount(friendsCount);
                }
            }
        });
    }

    @Override
    public void addLike(Map<String, String> map) {
        // There is no onError override, so a failed like gets only the inherited error handling
        // and showLike is not called.
        makeRequest(mBaseExpandApi.addLike(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView){
                    mBaseView.showLike();
                }
            }
        });
    }

    @Override
    public void sendApply(Map<String, String> map) {
        makeRequest(mBaseExpandApi.sendApply(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView){
                    // Success passes the raw response together with an empty message.
                    mBaseView.showApplyResult(o,"");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView){
                    // Removes every "api_error_" occurrence from the exception message; for
                    // example "api_error_limit" becomes "limit". A null or empty message is passed
                    // on unchanged, and the response slot is null.
                    String message = e.getMessage();
                    if (!TextUtils.isEmpty(message)){
                        message = message.replace("api_error_","");
                    }
                    mBaseView.showApplyResult(null,message);
                }
            }
        });
    }

    @Override
    public void getUserInfoById(String id) {
        makeRequest(mBaseExpandApi.getUserInfoByUserId(id), new ApiObserver<ExpandHomeBean>() {
            @Override
            public void onNextDo(ExpandHomeBean bean) {
                handleUserInfo(bean);
            }

            // Helper on the anonymous observer, called only from onNextDo. Without an onError
            // override, a failed lookup never reaches showUserInfoById.
            public void handleUserInfo(ExpandHomeBean userBean){
                if (null != mBaseView){
                    mBaseView.showUserInfoById(userBean);
                }
            }
        });
    }

    @Override
    public void acceptJoinInvitation(String id) {
        Map<String,String> map = new HashMap<>();
        // The current user's id comes from the SystemManager singleton and the other party is the
        // argument, giving userId = current user and friendId = id.
        map.put("userId", SystemManager.getInstance().getUserId());
        map.put("friendId",id);

        makeRequest(mBaseExpandApi.acceptJoinInvitation(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView){
                    mBaseView.showAcceptJoinInvitation(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView){
                    // A null payload is how the view learns the acceptance failed.
                    mBaseView.showAcceptJoinInvitation(null);
                }
            }
        });
    }

    @Override
    public void isFriend(String myId, String friendId) {
        makeRequest(mBaseExpandApi.isFriend(myId,friendId), new ApiObserver<String>() {
            @Override
            public void onNextDo(String s) {
                if (null != mBaseView){
                    mBaseView.showIsFriend(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mBaseView){
                    // Any failure is reported as "NO", so the view cannot tell an error from that
                    // same string arriving on success.
                    mBaseView.showIsFriend("NO");
                }
            }
        });
    }

    @Override
    public void getApplyNum(String myId) {
        makeRequest(mBaseExpandApi.getApplyCount(myId), new ApiObserver<Integer>() {
            @Override
            public void onNextDo(Integer integer) {
                if (null != mBaseView){
                    mBaseView.showApplyNum(integer);
                }
            }
        });
    }

    @Override
    public void uploadBrowseRecord(String userId) {
        // Initial capacity 1 fits the single userId entry.
        HashMap<String, String> pram = new HashMap<String, String>(1);
        pram.put("userId", userId);
        // Uses ApiManager.getInstance().makeRequest directly instead of the presenter's own
        // makeRequest; the callback still checks mBaseView before use.
        ApiManager.getInstance().makeRequest(mBaseExpandApi.browseRecord(pram), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null){
                    mBaseView.showBrowsRecordResult();
                }
            }
        });

    }
}
