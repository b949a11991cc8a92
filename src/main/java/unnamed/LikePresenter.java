/*
 * Sends a like toggle for a post and reports the result to the view. doLike puts the toggle and
 * post id into a request map and passes the API call to makeRequest. On success the observer calls
 * showLikeState(true, data). On failure it first shows an error toast, then calls
 * showLikeState(false, null). The holder and item are not used here; they are passed unchanged to
 * the view so it can update the row that was tapped.
 */
package unnamed;

import android.app.Activity;

import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.like.LikeContract;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 点赞
 *
 */
public class LikePresenter extends BasePresenter<LikeContract.View> implements LikeContract.Presenter {

    /**
     * mBaseView is the inherited view field. Every callback checks it for null before using it.
     */
    public LikePresenter(LikeContract.View view) {
        mBaseView = view;
    }

    @Override
    public void doLike(String toggle, ViewHolder holder, Object item, String freshId) {
        Map<String, String> likeData = new HashMap<>(2);
        likeData.put("toggle", toggle);
        likeData.put("id", freshId);
        makeRequest(mBaseUserApi.doLike(likeData), new ApiObserver<PublishResult>() {
            @Override
            public void onNextDo(PublishResult data) {
                if (mBaseView != null) {
                    mBaseView.showLikeState(true, data, holder, item);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    Activity activity = ActivityTracker.getTopActivity();
                    String msg = e.getMessage();
                    // Errors are matched by message text. An exact match on the missing-post
                    // string shows a fixed toast. A message containing "1315" is shown with that
                    // code removed, so "1315 too often" becomes " too often". Any other message
                    // goes through getApiErrorMsg.
                    if ("2202,fresh_not_exist".equals(msg)) {
                        if (activity != null) {
                            ToastUtils.showToast(activity, "新鲜事不存在");
                        }
                    } else if (msg != null && msg.contains("1315")) {
                        if (activity != null) {
                            ToastUtils.showToast(activity, e.getMessage().replace("1315", ""));
                        }
                    } else {
                        ToastUtils.showErrorMsg(getApiErrorMsg(e));
                    }
                    // Reached on every error path, including when no top activity was found and no
                    // toast was shown. The view is therefore always told the like failed.
                    mBaseView.showLikeState(false, null, holder, item);
                }
            }
        });
    }
}
