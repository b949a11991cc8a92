/*
 * Presenter for the classmate feed screen. Each public method builds a request from mBaseUserApi,
 * and an ApiObserver receives the reply. Results go to the view only after checking that mBaseView
 * is not null. getClassmateList differs from the rest: it zips four requests into one
 * ClassmateCircleBean, and each of those requests falls back to an empty list on failure.
 * getCollect can also send a tracking event before its request, and getReplyMsg alone reports
 * failure to the view.
 */
package unnamed;

import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCollectEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.TopCircle;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperFun;
import com.belnevia.solrifen.user.bean.ClassmateCircleBean;
import com.belnevia.solrifen.user.bean.ReplyMsgBean;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.bean.UserHotListVo;
import com.belnevia.solrifen.user.classmate.ClassmateCircleContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassmateCirclePresenter extends BasePresenter<ClassmateCircleContract.View>
        implements ClassmateCircleContract.Presenter {

    /**
     * The view is stored in the inherited mBaseView field, which every callback below reads and
     * null-checks before calling.
     */
    public ClassmateCirclePresenter(ClassmateCircleContract.View view) {
        this.mBaseView = view;
    }

    /**
     * 获取热点话题列表
     */
    @Override
    public void getHotList() {

        // Passing false here is the only difference from getYesterdayHotList, which passes true
        // and sends the result to showYesterdayHotList instead of showHotList.
        makeRequest(mBaseUserApi.getUserHotList(false), new ApiObserver<UserHotListVo>() {
            @Override
            public void onNextDo(UserHotListVo hotListVo) {
                handleHotList(hotListVo);
            }

            public void handleHotList(UserHotListVo hotListVo) {
                if (mBaseView != null) {
                    mBaseView.showHotList(hotListVo);
                }
            }
        });
    }

    /**
     * 获取昨日热点列表
     */
    @Override
    public void getYesterdayHotList() {

        makeRequest(mBaseUserApi.getUserHotList(true), new ApiObserver<UserHotListVo>() {
            @Override
            public void onNextDo(UserHotListVo hotListVo) {
                handleHotList(hotListVo);
            }

            public void handleHotList(UserHotListVo hotListVo) {
                if (mBaseView != null) {
                    mBaseView.showYesterdayHotList(hotListVo);
                }
            }
        });
    }

    /**
     * 获取鲜事列表
     */
    @Override
    public void getFreshList(int pageSize, long lastId) {
        // pageSize and lastId go straight to the API for paging, and the returned list is handed
        // to the view without change.
        makeRequest(mBaseUserApi.getFreshList(pageSize, lastId), new ApiObserver<List<FreshItem>>() {
            @Override
            public void onNextDo(List<FreshItem> freshItems) {
                if (mBaseView != null) {
                    mBaseView.showFreshList(freshItems);
                }
            }
        });
    }

    /**
     * 获取班级鲜事列表
     */
    @Override
    public void getClassmateList(int pageSize, long lastId) {

        /**
         * 鲜事列表的默认空列表
         */
        final List<FreshItem> freshItemList = new ArrayList<>(0);
        /**
         * 班级圈列表的默认空列表
         */
        final List<Circle> circleList = new ArrayList<>(0);

        // zip waits for all four sources and emits a single combined value once each has produced
        // one. Each source replaces an error with a Wrapper around one of the two shared empty
        // lists through onErrorReturnItem, so one failing request leaves its section empty instead
        // of failing the whole screen. WrapperFun then maps each Wrapper to its list.
        Observable.zip(
                //获取置顶话题
                mBaseUserApi.getTopFreshList().onErrorReturnItem(new Wrapper<>(freshItemList)).map(new WrapperFun<List<FreshItem>>()),
                //获取热点话题
                mBaseUserApi.getHotFreshList("").onErrorReturnItem(new Wrapper<>(freshItemList)).map(new WrapperFun<List<FreshItem>>()),
                //获取班级鲜事
                mBaseUserApi.getFreshList(pageSize, lastId).onErrorReturnItem(new Wrapper<>(freshItemList)).map(new WrapperFun<List<FreshItem>>()),
                //获取班级圈
                mBaseUserApi.getCircleList().onErrorReturnItem(new Wrapper<>(circleList)).map(new WrapperFun<List<Circle>>()),
                new Function4<List<FreshItem>, List<FreshItem>, List<FreshItem>, List<Circle>, ClassmateCircleBean>() {

                    @Override
                    public ClassmateCircleBean apply(List<FreshItem> topFreshItems, List<FreshItem> hotFreshItems, List<FreshItem> freshItems, List<Circle> circleList) throws Exception {
                        return combineClassmateData(topFreshItems, hotFreshItems, freshItems, circleList);
                    }

                    /**
                     * 组装班级鲜事数据
                     * @param topItemList 置顶话题列表
                     * @param hotItemList 热点话题列表
                     * @param freshItemList 鲜事列表
                     * @param circleList 班级圈列表
                     * @return ClassmateCircleBean
                     */
                    public ClassmateCircleBean combineClassmateData(List<FreshItem> topItemList, List<FreshItem> hotItemList, List<FreshItem> freshItemList, List<Circle> circleList) throws Exception {
                        // Builds the bean from the four lists in a fixed order: pinned items, one
                        // hot item, the paged fresh items, then the circles.
                        ClassmateCircleBean classmateCircleBean = new ClassmateCircleBean();

                        //设置置顶话题
                        classmateCircleBean.setTopCircleList(topItemList);

                        //设置热点话题
                        if (!CollectionUtils.isEmpty(hotItemList)) {
                            // Only the first hot item is used, and it is flagged isHot before
                            // being stored. When CollectionUtils reports the hot list as empty,
                            // the bean's hot item is left unset.
                            FreshItem hotItem = hotItemList.get(0);
                            hotItem.isHot = true;
                            classmateCircleBean.setHotFreshItem(hotItem);
                        }

                        classmateCircleBean.setFreshItemList(freshItemList);   //设置班级鲜事

                        // The circle list is wrapped in a TopCircle instead of being set on the
                        // bean directly.
                        TopCircle topCircle = new TopCircle();
                        topCircle.circles = circleList;
                        classmateCircleBean.setTopCircle(topCircle);    //设置班级圈
                        return classmateCircleBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ClassmateCircleBean>() {
                    // Because of subscribeOn(io) and observeOn(mainThread) above, the four
                    // requests run on the io scheduler and this callback runs on the main thread,
                    // where the view can be updated.
                    @Override
                    public void onNextDo(ClassmateCircleBean classmateCircleBean) {
                        handleClassmateCircle(classmateCircleBean);
                    }

                    public void handleClassmateCircle(ClassmateCircleBean classmateCircleBean) {
                        if (mBaseView != null) {
                            mBaseView.showClassmateCircleData(classmateCircleBean);
                        }
                    }
                });
    }

    /**
     * @param index  position,用于更新本地数据
     * @param freshId 鲜事id
     */
    @Override
    public void getCollect(final int index, String freshId, final String toggle, FreshItem item) {
        // The request body holds exactly two entries, freshId and toggle.
        final HashMap<String, String> collectJson = new HashMap<>(2);
        collectJson.put("freshId", freshId);
        collectJson.put("toggle", toggle);
        // isSupper becomes true if any cross-talk on the item has type SUPER, compared without
        // regard to case. A null or empty talk list leaves it false.
        boolean isSupper = false;
        if (item.getFreshCrossTalks() != null && item.getFreshCrossTalks().size() > 0) {
            for (TalkBean talkBean : item.getFreshCrossTalks()) {
                if ("SUPER".equalsIgnoreCase(talkBean.type)) {
                    isSupper = true;
                    break;
                }
            }
        }
        // The tracking event is recorded only when toggle equals DO (ignoring case) and the item
        // is in a super topic. It is sent before the request, so it is recorded even if the
        // collect call later fails.
        if ("DO".equalsIgnoreCase(toggle) && isSupper) {
            ShenCeHelper.track(ShenCeEvent.COLLECT.getActionName(), new ClickCollectEventProperty("超级话题帖子").toJsonObject());
        }

        makeRequest(mBaseUserApi.collect(collectJson),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        // index and toggle are passed back unchanged, so the view can update the
                        // item at that position to the new collect state.
                        if (mBaseView != null) {
                            mBaseView.showCollect(index, toggle);
                        }
                    }
                });
    }

    /**
     * @param index 当前鲜事的索引位置，从0计数
     */
    @Override
    public void delFresh(final int index, String freshId) {
        // Only freshId is sent. On success the view receives the index it supplied for that item.
        HashMap<String, String> delJson = new HashMap<>(1);
        delJson.put("freshId", freshId);
        makeRequest(mBaseUserApi.deleteFresh(delJson),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        if (mBaseView != null) {
                            mBaseView.showDelFresh(index);
                        }
                    }
                });
    }

    @Override
    public void reportFresh(String freshId, String reportContent) {
        // The report body carries the fresh id and the user's report text. On success the view is
        // notified without any data.
        HashMap<String, String> reportFreshJson = new HashMap<>(2);
        reportFreshJson.put("freshId", freshId);
        reportFreshJson.put("reportContent", reportContent);

        makeRequest(mBaseUserApi.reportFresh(reportFreshJson),
                new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        if (mBaseView != null) {
                            mBaseView.showReportFresh();
                        }
                    }
                });
    }

    /**
     * 获取鲜事提醒消息
     */
    @Override
    public void getReplyMsg() {
        makeRequest(mBaseUserApi.getReplyMsg(), new ApiObserver<ReplyMsgBean>() {
            @Override
            public void onNextDo(ReplyMsgBean replyMsgBeans) {
                if (mBaseView != null) {
                    mBaseView.showFreshReply(replyMsgBeans);
                }
            }

            // The other requests here leave failures to the base observer. This one also calls
            // showFreshReply(null) after super.onError, so the view must accept a null message.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null) {
                    mBaseView.showFreshReply(null);
                }
            }
        });
    }
}
