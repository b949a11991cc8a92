/*
 * Drives a product detail screen for a MakerDetailContract view. Each public method sends one
 * mBaseMakerApi call through the inherited makeRequest with an ApiObserver, and the observer
 * forwards the result to a matching view method. The product reads covered are the detail, the
 * paged like list and the offset-paged comment list. The writes covered are like, unlike, posting
 * a comment, deleting a comment and replying to one. Error handling varies by method: some
 * callbacks call super.onError first, some show the error through alertApiErrorMsg, and the
 * comment writes pass the error message text to the view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.MakerDetail;
import com.belnevia.solrifen.plus.ui.todaytao.makerdetail.MakerDetailContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakerDetailPresenter extends BasePresenter<MakerDetailContract.View> implements
        MakerDetailContract.Presenter {
    public MakerDetailPresenter(@NonNull MakerDetailContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getMakerDetail(String productId) {
        // The detail result goes through onDetailLoaded, which checks that the view still exists
        // before showing it.
        makeRequest(mBaseMakerApi.getMakerDetail(productId), new ApiObserver<MakerDetail>() {
            @Override
            public void onNextDo(MakerDetail detail) {
                onDetailLoaded(detail);
            }

            public void onDetailLoaded(MakerDetail detail) {
                if (mBaseView != null) {
                    mBaseView.showMakerDetail(detail);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Two server errors are told apart only by their exact message text, a numeric
                // code, a comma and a description, compared ignoring case. Any other message makes
                // the view alert the error and show a null detail.
                if ("6110,你的学校暂未开通今日淘服务".equalsIgnoreCase(e.getMessage())) {
                    mBaseView.showMakerNotEnable();
                } else if ("6111,该商品不在本校售卖哦".equalsIgnoreCase(e.getMessage())) {
                    mBaseView.showMakerNotSell();
                } else {
                    alertApiErrorMsg(mBaseView, e);
                    mBaseView.showMakerDetail(null);
                }
            }
        });
    }

    @Override
    public void getPraiseList(String productId, int page) {
        // The page size is fixed at 20, and page selects which block of likes to load.
        makeRequest(
                mBaseMakerApi.getLikeList(productId, 20, page),
                new ApiObserver<List<UserSimple>>() {
                    @Override
                    public void onNextDo(List<UserSimple> userSimples) {
                        mBaseView.showPraiseList(userSimples);
                    }
                });
    }

    @Override
    public void getCommentList(String productId, long offset) {
        // Also fixed at 20 per request, but paged by an offset rather than a page number, so the
        // caller must track how many comments it already holds.
        makeRequest(
                mBaseMakerApi.getCommentList(productId, 20, offset), new ApiObserver<List<Comment>>() {
                    @Override
                    public void onNextDo(List<Comment> comments) {
                        mBaseView.showCommentList(comments);
                    }
                });
    }

    @Override
    public void makerLike(String productId) {
        makeRequest(mBaseMakerApi.makerLike(productId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The view tells a like from an unlike only by the literal "DO" or "UNDO" passed
                // here.
                mBaseView.showPraiseResult("DO");
            }

            // Overrides onError without calling super, so only alertApiErrorMsg reacts to a failed
            // like.
            @Override
            public void onError(Throwable e) {
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }

    @Override
    public void makerUnLike(String productId) {
        makeRequest(mBaseMakerApi.makerUnLike(productId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object s) {
                mBaseView.showPraiseResult("UNDO");
            }

            @Override
            public void onError(Throwable e) {
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }

    @Override
    public void publishMakerComment(final String productId, final String content, final String imgUrls) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("content", content);
        // A null imgUrls is sent as an empty string, but the original value, possibly null, is
        // still passed back to the view in onCommentPosted.
        map.put("imgUrls", imgUrls == null ? "" : imgUrls);
        makeRequest(mBaseMakerApi.publishMakerComment(map), new ApiObserver() {
            @Override
            public void onNextDo(Object value) {
                // The observer is raw, so the success value is cast to CommonResult, and any other
                // payload type throws here.
                onCommentPosted((CommonResult) value);
            }

            public void onCommentPosted(CommonResult commonResult) {
                mBaseView.comment(commonResult, content, imgUrls);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null) {
                    mBaseView.commentErrorMsg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void delMakerComment(final String commentId) {
        // An empty or null id makes the view show a warning and stops the method, so no delete
        // request is sent.
        if (TextUtils.isEmpty(commentId)) {
            mBaseView.alertWarn("评论id为空");
            return;
        }
        makeRequest(mBaseMakerApi.delComment(commentId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The id is captured as final so the view can drop that exact comment once the
                // server confirms the delete.
                mBaseView.delComment(commentId);
            }

            @Override
            public void onError(Throwable e) {
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }

    @Override
    public void replyMakerComment(String productId, final UserSimple replyUser, final String content, final String imgUrls, String replyId) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("replyId", replyId);
        map.put("content", content);
        map.put("imgUrls", imgUrls);
        // replyUser is dereferenced while the map is built, so a null user throws before any
        // request is made. Unlike publishMakerComment, imgUrls is put into the map as given,
        // without any empty-string substitution.
        map.put("replyUserId", replyUser.id);
        makeRequest(mBaseMakerApi.replyMakerComment(map), new ApiObserver() {
            @Override
            public void onNextDo(Object value) {
                onReplyPosted((CommonResult) value);
            }

            public void onReplyPosted(CommonResult result) {
                mBaseView.replyComment(replyUser, result, content, imgUrls);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null) {
                    mBaseView.commentErrorMsg(e.getMessage());
                }
            }

        });
    }
}
