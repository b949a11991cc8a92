/*
 * Presenter for visitor pages. It requests visit statistics, paged visitor lists, media visitor
 * lists and counts, and deletions through makeRequest, and forwards each result to the view. For
 * the logged-in user's own page, the first list request is preceded by a getNewVisit call whose
 * time value is cached in preTime and then passed with every list shown. Both delete calls map one
 * specific server error message to an insufficient-balance prompt on the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.MediaApi;
import com.belnevia.solrifen.plus.model.NewVisitor;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.Visitor;
import com.belnevia.solrifen.plus.ui.visitor.VisitorContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorPresenter extends BasePresenter<VisitorContract.View> implements VisitorContract.Presenter {

    /**
     * -1 means not yet fetched. Once set from getNewVisit it is kept for the presenter's lifetime
     * and never fetched again.
     */
    private long preTime = -1L;
    private MediaApi mediaApi;

    public VisitorPresenter(@NonNull VisitorContract.View baseView) {
        this.mBaseView = baseView;
        // Media endpoints go through this API; the other requests use mBaseUserApi.
        mediaApi = ApiManager.getInstance().create(MediaApi.class);
    }

    @Override
    public void getStatistic(final String userId) {
        Map<String, String> headMap = new HashMap<>();
        // The user id travels in a header map passed to getStatistic.
        headMap.put("userId", userId);
        makeRequest(mBaseUserApi.getStatistic(headMap), new ApiObserver<Statistic>() {
            @Override
            public void onNextDo(Statistic statistic) {
                mBaseView.showStatistic(statistic);
            }
        });
    }

    @Override
    public void getVisitorList(final String userId, final long pageTime) {
        //如果是自己的主页获取访客时，才判断时间线
        if (userId.equals(SystemManager.getInstance().getUserId())) {
            if (preTime == -1) {
                // The list request is made only from this success callback, so the first own-page
                // load waits for preTime to be set.
                makeRequest(mBaseUserApi.getNewVisit(), new ApiObserver<NewVisitor>() {
                    @Override
                    public void onNextDo(NewVisitor newVisitor) {
                        preTime = newVisitor.getPreTimeValue();
                        loadVisitorList(userId, pageTime);
                    }
                });
            } else {
                loadVisitorList(userId, pageTime);
            }
        } else {
            loadVisitorList(userId, pageTime);
        }
    }

    //请求具体的访客列表
    private void loadVisitorList(final String userId, final long pageTime) {
        // The page size is fixed at 20, and pageTime is passed through unchanged as the paging
        // position.
        makeRequest(mBaseUserApi.getVisitList(userId, pageTime, 20), new ApiObserver<List<Visitor>>() {
            @Override
            public void onNextDo(List<Visitor> visitorList) {
                if (mBaseView != null) {
                    mBaseView.showVisitorList(visitorList, preTime);
                }
            }
        });
    }

    /**
     * 删除某个用户的访客记录
     *
     * @param userId   当前用户Id
     * @param targetId 访问者id
     */
    @Override
    public void delVisitorHistory(String userId, long targetId) {
        makeRequest(mBaseUserApi.delVisitHistory(userId, targetId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object result) {
                if (mBaseView != null) {
                    mBaseView.delHistorySuccess();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The whole message must equal this text, ignoring case. Any other error gets only
                // the handling in super.onError.
                if ("1601,coin_not_sufficient_funds".equalsIgnoreCase(throwable.getMessage())) {
                    if (mBaseView != null) {
                        mBaseView.delHistoryFail("今币余额不足，快去赚取今币吧");
                    }
                }
            }
        });
    }

    @Override
    public void getMediaVisitorList(String userId, int currPage, int pageSize) {
        makeRequest(mediaApi.getMediaVisitList(userId, currPage, pageSize), new ApiObserver<List<Visitor>>() {
            @Override
            public void onNextDo(List<Visitor> watchers) {
                if (mBaseView != null) {
                    mBaseView.showMediaVisitorList(watchers);
                }
            }
        });
    }

    @Override
    public void getMediaStatistic(String userId) {
        // The raw ApiObserver delivers the count as Object, which onNextDo casts to Long before
        // handing it to the local showCount helper.
        makeRequest(mediaApi.getMediaVisitCount(userId), new ApiObserver() {
            @Override
            public void onNextDo(Object visitCount) {
                showCount((Long) visitCount);
            }

            public void showCount(Long visitCount) {
                if (mBaseView != null) {
                    mBaseView.showMediaStatistic(visitCount);
                }
            }
        });
    }

    @Override
    public void delMediaVisit(String userId) {
        makeRequest(mediaApi.delMediaVisit(userId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object result) {
                if (mBaseView != null) {
                    mBaseView.showVisitResult();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Uses the same message match and the same delHistoryFail prompt as
                // delVisitorHistory.
                if ("1601,coin_not_sufficient_funds".equalsIgnoreCase(throwable.getMessage())) {
                    if (mBaseView != null) {
                        mBaseView.delHistoryFail("今币余额不足，快去赚取今币吧");
                    }
                }
            }
        });
    }
}
