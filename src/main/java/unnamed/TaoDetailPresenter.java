/*
 * Runs the tao detail view. It loads the item, its likes and comment pages, and the current user's
 * score. It also toggles a like, changes the status, deletes or polishes the item, and posts,
 * deletes and replies to comments. Each method builds a small string map or argument list, sends
 * it with mBaseTaoApi or mBaseUserApi through makeRequest, and forwards the outcome to mBaseView.
 * Several callbacks hand captured arguments (status, isPraise, content, imgUrls, author) back to
 * the view, so it gets the values it sent along with any result.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.todaytao.taodetail.TaoDetailContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaoDetailPresenter extends BasePresenter<TaoDetailContract.View> implements TaoDetailContract.Presenter {

    public TaoDetailPresenter(@NonNull TaoDetailContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getTaoDetail(String wid) {
        makeRequest(mBaseTaoApi.getTao(wid), new ApiObserver<TodayTao>() {
            @Override
            public void onNextDo(TodayTao tao) {
                // Success goes through the private showTao helper, which holds the null check on
                // mBaseView.
                showTao(tao);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Two fixed server messages are compared with the throwable's message, ignoring
                // case, and each maps to its own view state; any other failure shows an alert and
                // then clears the detail.
                if ("6110,你的学校暂未开通今日淘服务".equalsIgnoreCase(t.getMessage())) {
                    mBaseView.showTaoNotEnable();
                } else if ("6111,该商品不在本校售卖哦".equalsIgnoreCase(t.getMessage())) {
                    mBaseView.showTaoNotSell();
                } else {
                    alertApiErrorMsg(mBaseView, t);
                    // The view receives null here, so showTaoDetail must accept a null tao.
                    mBaseView.showTaoDetail(null);
                }
            }

            private void showTao(TodayTao tao) {
                if(mBaseView != null) {
                    mBaseView.showTaoDetail(tao);
                }
            }
        });
    }

    @Override
    public void getPraiseList(String wid, int pageNum) {
        makeRequest(mBaseTaoApi.getLikeList(wid, 20, pageNum), new ApiObserver<List<UserSimple>>() {
            @Override
            public void onNextDo(List<UserSimple> o) {
                mBaseView.showPraiseList(o);
            }
        });
    }

    @Override
    public void getCommentList(String wid, long beginId) {
        // Comments page by beginId while likes page by pageNum, so the two lists take different
        // paging inputs.
        makeRequest(mBaseTaoApi.getCommentList(wid, 20, beginId), new ApiObserver<List<Comment>>() {
            @Override
            public void onNextDo(List<Comment> o) {
                mBaseView.showCommentList(o);
            }
        });
    }

    @Override
    public void taoLike(String wid, final String isPraise) {
        Map<String, String> params = new HashMap<>();
        params.put("taoId", wid);
        // isPraise is sent as the toggle value and echoed to showPraiseResult, so the view learns
        // which state was requested.
        params.put("toggle", isPraise);
        makeRequest(mBaseTaoApi.taoLike(params), new ApiObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                mBaseView.showPraiseResult(isPraise);
            }
            @Override
            public void onError(Throwable t) {
                alertApiErrorMsg(mBaseView, t);
            }
        });
    }

    @Override
    public void updateTaoStatus(String wid, final String status) {
        Map<String, String> params = new HashMap<>();
        params.put("wid", wid);
        params.put("status", status);
        makeRequest(mBaseTaoApi.updateTaoStatus(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The requested status, not anything read from the response, is reported back to
                // the view.
                mBaseView.showStatusResult(status);
            }
        });
    }

    @Override
    public void delTao(final String taoId) {
        Map<String, String> params = new HashMap<>();
        params.put("wid", taoId);
        makeRequest(mBaseTaoApi.delTao(params), new ApiObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult o) {
                // The CommonResult goes unused; handleCommentResult only tells the view that the
                // deletion succeeded.
                handleCommentResult(o);
            }

            private void handleCommentResult(CommonResult o) {
                mBaseView.delTaoSuccess();
            }
        });
    }

    @Override
    public void polishTao(final String wid) {
        Map<String, String> params = new HashMap<>();
        params.put("wid", wid);
        // isCost is sent as "1" for every polish request, the same as in
        // TaoMyListPresenter.polishTao.
        params.put("isCost", "1");
        makeRequest(mBaseTaoApi.polishTao(params), new ApiObserver<Object>(){

            @Override
            public void onNextDo(Object o) {
                mBaseView.showPolishSuccess();
            }
        });
    }

    @Override
    public void publishTaoComment(String taoId, final String content, final String imgUrls) {
        Map<String, String> params = new HashMap<>();
        params.put("taoId", taoId);
        params.put("content", content);
        // A null imgUrls becomes an empty string in the request, but the view gets back the
        // original value, null included, through comment.
        params.put("imgUrls", imgUrls == null ? "" : imgUrls);
        makeRequest(mBaseTaoApi.publishTaoComment(params), new ApiObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult o) {
                handleCommentResult(o);
            }

            private void handleCommentResult(CommonResult o) {
                mBaseView.comment(o, content, imgUrls);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Failure runs the inherited handling and then passes the raw message to
                // commentErrorMsg; replyTaoComment does the same.
                mBaseView.commentErrorMsg(t.getMessage());
            }
        });
    }

    @Override
    public void delComment(final String wid) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", wid);
        makeRequest(mBaseTaoApi.delComment(params), new ApiObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult o) {
                handleCommentResult(o);
            }

            private void handleCommentResult(CommonResult o) {
                mBaseView.delComment(o);
            }

            @Override
            public void onError(Throwable t) {
                alertApiErrorMsg(mBaseView, t);
            }
        });
    }

    @Override
    public void replyTaoComment(final UserSimple author, final String commentId, final String content, final String imgUrls) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("content", content);
        // Unlike publishTaoComment, imgUrls goes into the map as given, null included.
        params.put("imgUrls", imgUrls);
        makeRequest(mBaseTaoApi.replyTaoComment(params), new ApiObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult o) {
                handleCommentResult(o);
            }

            private void handleCommentResult(CommonResult o) {
                // author is never sent to the server; it is captured only so replyComment receives
                // it with the result and the sent content.
                mBaseView.replyComment(author, o, content, imgUrls);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mBaseView.commentErrorMsg(t.getMessage());
            }
        });
    }

    @Override
    public void getScore() {
        Map<String, String> params = new HashMap<>();
        // The score is requested for the user id held by the SystemManager singleton, independent
        // of the tao being shown.
        params.put("userId", SystemManager.getInstance().getUserId());
        makeRequest(mBaseUserApi.getStatistic(params), new ApiObserver<Statistic>(){
            @Override
            public void onNextDo(Statistic statistic) {
                if(mBaseView != null) {
                    // Only the score field of the Statistic reaches the view.
                    mBaseView.showScore(statistic.getScore());
                }
            }
        });
    }
}
