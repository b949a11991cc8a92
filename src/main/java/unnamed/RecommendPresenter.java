/*
 * Loads the data for a recommend screen and hands each result to the RecommendContract view.
 * Single requests (topic page, posters, home apps, cards, tao list, recommend pages) go through
 * makeRequest with an ApiObserver that forwards a success to one view method, and the poster, app
 * and card calls also send an empty list on error. The combined loaders zip several requests into
 * one RecommendInfo. Each source has an onErrorReturnItem fallback, and each field is converted in
 * its own try block. The result is delivered on the Android main thread. Every view callback
 * null-checks mBaseView when the result arrives.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.consult.feature.RecommendContract;
import com.belnevia.solrifen.plus.model.HomeApp;
import com.belnevia.solrifen.plus.model.HomeCourse;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperFun;
import com.belnevia.solrifen.plus.model.WrapperWelfare;
import com.belnevia.solrifen.plus.model.WrapperWelfareFun;
import com.belnevia.solrifen.user.bean.CardBean;
import com.belnevia.solrifen.user.bean.RecommendInfo;
import com.belnevia.solrifen.user.bean.TopicBean;
import com.belnevia.solrifen.user.bean.WelfareAgencyBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function5;
import io.reactivex.functions.Function6;
import io.reactivex.functions.Function7;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐Presenter
 */

public class RecommendPresenter extends BasePresenter<RecommendContract.View> implements RecommendContract.Presenter {

    /**
     * Only stores the view; mBaseView is the field every callback below reads and null-checks at
     * delivery time.
     */
    public RecommendPresenter(RecommendContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getTopicBean(String topicId, int page) {
        // The raw response arrives as a plain Object and is converted to TopicBean here rather
        // than by the API layer.
        makeRequest(mBaseUserApi.getTopicBean(topicId, 10, page), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    // A failed conversion is swallowed, so the view gets no call at all instead of
                    // a null or partial TopicBean.
                    try {
                        TopicBean topicBean = ApiManager.convertObject(o, TopicBean.class);
                        mBaseView.showTopicBean(topicBean);
                    } catch (Exception e) {
                        /*do nothing*/
                    }
                }
            }
        });
    }

    @Override
    public void getTopicPoster(String topicId) {
        // Uses the same showPoster view method as getPosterList, but has no onError override, so
        // on failure this method sends nothing to the view.
        makeRequest(mBaseUserApi.getServiceBanner(topicId), new ApiObserver<List<Poster>>() {
            @Override
            public void onNextDo(List<Poster> o) {
                if (mBaseView != null) {
                    mBaseView.showPoster(o);
                }
            }
        });
    }

    @Override
    public void getPosterList(String tenantId) {
        makeRequest(mBaseUserApi.getPosterList(tenantId), new ApiObserver<List<Poster>>() {
            @Override
            public void onNextDo(List<Poster> list) {
                if (mBaseView != null) {
                    mBaseView.showPoster(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, then an empty list is shown, so showPoster is still
                // called once when the request fails.
                super.onError(e);

                if (mBaseView != null) {
                    mBaseView.showPoster(new ArrayList<Poster>());
                }
            }
        });
    }

    @Override
    public void getHomeAppList() {
        makeRequest(mBaseUserApi.getHomeAppList(), new ApiObserver<List<HomeApp>>() {
            @Override
            public void onNextDo(List<HomeApp> o) {
                if (mBaseView != null) {
                    mBaseView.showAppList(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                // As with posters, the base error handling runs before the view is given an empty
                // app list, so the view always gets a showAppList call.
                super.onError(e);
                if (mBaseView != null) {
                    mBaseView.showAppList(new ArrayList<HomeApp>());
                }
            }
        });
    }

    @Override
    public void getCardList(String topicId) {
        makeRequest(mBaseUserApi.getCardList(topicId), new ApiObserver<List<CardBean>>() {
            @Override
            public void onNextDo(List<CardBean> o) {
                if (mBaseView != null) {
                    // A success with a null body is turned into an empty list, so showCardList
                    // always receives a non-null list, whether the request succeeded or failed.
                    if (o == null) {
                        o = new ArrayList<>();
                    }
                    mBaseView.showCardList(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mBaseView != null) {
                    mBaseView.showCardList(new ArrayList<CardBean>());
                }
            }
        });
    }

    @Override
    public void getTaoList() {
        // Sends fixed arguments only. Just a successful list reaches the view, passed on
        // unchanged, with no null handling.
        makeRequest(mBaseTaoApi.getTaoList("", 10, 0L, 2, null), new ApiObserver<List<TodayTao>>() {
            @Override
            public void onNextDo(List<TodayTao> list) {
                if (mBaseView != null) {
                    mBaseView.showTaoList(list);
                }
            }
        });
    }

    @Override
    public void getStudentVersionRecommendInfo(String topicId, String tenantId, int page, String strLevel, String queryLevel) {
        // One empty list is created per call and used as the fallback for both FreshItem sources,
        // so after failures both fields can hold this same instance.
        List<FreshItem> emptyList = new ArrayList<>(0);

        // TextUtils.isEmpty treats null and "" alike, and either one selects the five-source zip
        // without product lists. Any other strLevel adds two getProductList calls, one for
        // strLevel and one for queryLevel. queryLevel itself is never checked here.
        if (TextUtils.isEmpty(strLevel)) {
            // zip waits for one item from every source and combines them in argument order, so the
            // apply parameters must stay in the same order as these sources. onErrorReturnItem
            // swaps a failed request for a fallback Wrapper that goes through the same WrapperFun
            // mapping, so one failing request does not by itself make the whole zip error.
            Observable
                    .zip(mBaseUserApi.getTopicBean(topicId, 10, page).onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseTaoApi.getMakerCardList().onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseUserApi.getCourseCard(tenantId).onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseUserApi.getCpdailyRecommendList(0L, 0L, 10).onErrorReturnItem(new Wrapper<>(emptyList)).map(new WrapperFun()),
                            mBaseUserApi.getTenantRecommendList(0L, 0L, 10).onErrorReturnItem(new Wrapper<>(emptyList)).map(new WrapperFun()),
                            new Function5<Object, Object, Object, List<FreshItem>, List<FreshItem>, RecommendInfo>() {
                                @Override
                                public RecommendInfo apply(Object topicBean, Object taoList, Object course, List<FreshItem> cpdailyList, List<FreshItem> tenantList) throws Exception {
                                    RecommendInfo info = new RecommendInfo();
                                    // Each conversion has its own try block, so a bad payload
                                    // leaves only that field unset while the remaining fields are
                                    // still filled.
                                    try {
                                        info.setTopicBean(ApiManager.convertObject(topicBean, TopicBean.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    try {
                                        // The tao value is typed Object after mapping, so it is
                                        // written back to a JSON string and parsed as a list of
                                        // TodayTao.
                                        info.setTaoList(JSON.parseArray(JSON.toJSONString(taoList), TodayTao.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    try {
                                        info.setHomeCourse(ApiManager.convertObject(course, HomeCourse.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }

                                    // The two FreshItem lists are set as WrapperFun produced them,
                                    // without conversion or a try block.
                                    info.setCpdailyList(cpdailyList);
                                    info.setTenantList(tenantList);

                                    return info;
                                }
                            }
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<RecommendInfo>() {
                        @Override
                        public void onNextDo(RecommendInfo o) {
                            if (mBaseView != null) {
                                // This branch never sets a welfare list on info. Both branches
                                // report under the fixed role string "STUDENT".
                                mBaseView.showRecommendListByRole("STUDENT", o);
                            }
                        }
                    });
        } else {
            // Same sources as above plus two getProductList calls placed third and fourth. A
            // failed product call falls back to a new WrapperWelfare mapped by WrapperWelfareFun
            // instead of WrapperFun.
            Observable
                    .zip(mBaseUserApi.getTopicBean(topicId, 10, page).onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseTaoApi.getMakerCardList().onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseUserApi.getProductList(strLevel).onErrorReturnItem(new WrapperWelfare<>()).map(new WrapperWelfareFun()),
                            mBaseUserApi.getProductList(queryLevel).onErrorReturnItem(new WrapperWelfare<>()).map(new WrapperWelfareFun()),
                            mBaseUserApi.getCourseCard(tenantId).onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseUserApi.getCpdailyRecommendList(0L, 0L, 10).onErrorReturnItem(new Wrapper<>(emptyList)).map(new WrapperFun()),
                            mBaseUserApi.getTenantRecommendList(0L, 0L, 10).onErrorReturnItem(new Wrapper<>(emptyList)).map(new WrapperFun()),
                            new Function7<Object, Object, Object, Object, Object, List<FreshItem>, List<FreshItem>, RecommendInfo>() {

                                @Override
                                public RecommendInfo apply(Object topicBean, Object taoList, Object welfareList, Object welfareOtherList, Object course, List<FreshItem> cpdailyList, List<FreshItem> tenantList) throws Exception {
                                    RecommendInfo info = new RecommendInfo();
                                    try {
                                        info.setTopicBean(ApiManager.convertObject(topicBean, TopicBean.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    try {
                                        info.setTaoList(JSON.parseArray(JSON.toJSONString(taoList), TodayTao.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    try {
                                        List<WelfareAgencyBean> newWelfareAgencyBeansList = JSON.parseArray(JSON.toJSONString(welfareList), WelfareAgencyBean.class);
                                        // The queryLevel products only top up a strLevel list of
                                        // fewer than 4 items, and each appended item gets category
                                        // 4L. Example: 2 strLevel items plus 3 queryLevel items
                                        // give 5, the last 3 with category 4. With 4 or more
                                        // strLevel items, the second list is never parsed. The
                                        // top-up is appended whole, not trimmed to 4.
                                        if (newWelfareAgencyBeansList != null && newWelfareAgencyBeansList.size() < 4) {
                                            List<WelfareAgencyBean> newWelfareAgencyBeansOtherList = JSON.parseArray(JSON.toJSONString(welfareOtherList), WelfareAgencyBean.class);
                                            if (!CollectionUtils.isEmpty(newWelfareAgencyBeansOtherList)) {
                                                for (WelfareAgencyBean welfareAgencyBean : newWelfareAgencyBeansOtherList) {
                                                    welfareAgencyBean.category = 4L;
                                                }
                                                newWelfareAgencyBeansList.addAll(newWelfareAgencyBeansOtherList);
                                            }
                                        }
                                        // A null parse result is still set as null. An exception
                                        // anywhere in this block skips the setter and leaves the
                                        // welfare list unset.
                                        info.setWelfareList(newWelfareAgencyBeansList);
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    try {
                                        info.setHomeCourse(ApiManager.convertObject(course, HomeCourse.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    info.setCpdailyList(cpdailyList);
                                    info.setTenantList(tenantList);

                                    return info;
                                }
                            }
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<RecommendInfo>() {
                        @Override
                        public void onNextDo(RecommendInfo o) {
                            if (mBaseView != null) {
                                mBaseView.showRecommendListByRole("STUDENT", o);
                            }
                        }
                    });
        }
    }

    @Override
    public void getRecommendInfo(String topicId, String tenantId, int page, long time, String strLevel, String queryLevel) {
        List<FreshItem> emptyList = new ArrayList<>(0);

        // Same split on strLevel as getStudentVersionRecommendInfo. Here the recommend list starts
        // from the caller's time, there is no tenant list, and the result goes to
        // showRecommendInfo.
        if (TextUtils.isEmpty(strLevel)) {
            // Four sources: topic page, maker cards, the recommend list from time, and the course
            // card. The apply parameters follow that order, so the course comes last.
            Observable
                    .zip(mBaseUserApi.getTopicBean(topicId, 10, page).onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseTaoApi.getMakerCardList().onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseUserApi.getCpdailyRecommendList(time, 0L, 10).onErrorReturnItem(new Wrapper<>(emptyList)).map(new WrapperFun()),
                            mBaseUserApi.getCourseCard(tenantId).onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            new Function4<Object, Object, List<FreshItem>, Object, RecommendInfo>() {
                                @Override
                                public RecommendInfo apply(Object topicBean, Object taoList, List<FreshItem> freshItemList, Object course) throws Exception {
                                    RecommendInfo info = new RecommendInfo();
                                    try {
                                        info.setTopicBean(ApiManager.convertObject(topicBean, TopicBean.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    try {
                                        info.setTaoList(JSON.parseArray(JSON.toJSONString(taoList), TodayTao.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    // The fresh item list needs no conversion, so it is set
                                    // outside any try block and always reaches info.
                                    info.setFreshItemList(freshItemList);
                                    try {
                                        info.setHomeCourse(ApiManager.convertObject(course, HomeCourse.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    return info;
                                }
                            }
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<RecommendInfo>() {
                        @Override
                        public void onNextDo(RecommendInfo o) {
                            if (mBaseView != null) {
                                mBaseView.showRecommendInfo(o);
                            }
                        }
                    });
        } else {
            // Six sources. The two product lists sit between the maker cards and the course card,
            // and the recommend list from time moves to last, so apply's parameters shift to
            // match.
            Observable
                    .zip(mBaseUserApi.getTopicBean(topicId, 10, page).onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseTaoApi.getMakerCardList().onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseUserApi.getProductList(strLevel).onErrorReturnItem(new WrapperWelfare<>()).map(new WrapperWelfareFun()),
                            mBaseUserApi.getProductList(queryLevel).onErrorReturnItem(new WrapperWelfare<>()).map(new WrapperWelfareFun()),
                            mBaseUserApi.getCourseCard(tenantId).onErrorReturnItem(new Wrapper<>(new Object())).map(new WrapperFun()),
                            mBaseUserApi.getCpdailyRecommendList(time, 0L, 10).onErrorReturnItem(new Wrapper<>(emptyList)).map(new WrapperFun()),
                            new Function6<Object, Object, Object, Object, Object, List<FreshItem>, RecommendInfo>() {
                                @Override
                                public RecommendInfo apply(Object topicBean, Object taoList, Object welfareList, Object welfareOtherList, Object course, List<FreshItem> freshItemList) throws Exception {
                                    RecommendInfo info = new RecommendInfo();
                                    try {
                                        info.setTopicBean(ApiManager.convertObject(topicBean, TopicBean.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    try {
                                        info.setTaoList(JSON.parseArray(JSON.toJSONString(taoList), TodayTao.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    try {
                                        // Same top-up rule as in the student loader: queryLevel
                                        // items, each tagged with category 4L, are appended only
                                        // when the strLevel list has fewer than 4 items.
                                        List<WelfareAgencyBean> newWelfareAgencyBeansList = JSON.parseArray(JSON.toJSONString(welfareList), WelfareAgencyBean.class);
                                        if (newWelfareAgencyBeansList != null && newWelfareAgencyBeansList.size() < 4) {
                                            List<WelfareAgencyBean> newWelfareAgencyBeansOtherList = JSON.parseArray(JSON.toJSONString(welfareOtherList), WelfareAgencyBean.class);
                                            if (!CollectionUtils.isEmpty(newWelfareAgencyBeansOtherList)) {
                                                for (WelfareAgencyBean welfareAgencyBean : newWelfareAgencyBeansOtherList) {
                                                    welfareAgencyBean.category = 4L;
                                                }
                                                newWelfareAgencyBeansList.addAll(newWelfareAgencyBeansOtherList);
                                            }
                                        }
                                        info.setWelfareList(newWelfareAgencyBeansList);
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    try {
                                        info.setHomeCourse(ApiManager.convertObject(course, HomeCourse.class));
                                    } catch (Exception e) {
                                        /*do nothing*/
                                    }
                                    // Set after the guarded conversions, so a failed welfare or
                                    // course conversion never stops the fresh items from reaching
                                    // the view.
                                    info.setFreshItemList(freshItemList);
                                    return info;
                                }
                            }
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<RecommendInfo>() {
                        @Override
                        public void onNextDo(RecommendInfo o) {
                            if (mBaseView != null) {
                                mBaseView.showRecommendInfo(o);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    @Override
    public void getRecommendList(long time) {
        // Loads one recommend page starting at time. getRecommendListByLoad sends the identical
        // request and differs only in which view method receives the list.
        makeRequest(mBaseUserApi.getCpdailyRecommendList(time, 0L, 10), new ApiObserver<List<FreshItem>>() {
            @Override
            public void onNextDo(List<FreshItem> o) {
                if (mBaseView != null) {
                    mBaseView.showRecommendList(o);
                }
            }
        });
    }

    @Override
    public void getRecommendListByLoad(long time) {
        // Same arguments as getRecommendList; the list goes to showRecommendListByLoad instead of
        // showRecommendList.
        makeRequest(mBaseUserApi.getCpdailyRecommendList(time, 0L, 10), new ApiObserver<List<FreshItem>>() {
            @Override
            public void onNextDo(List<FreshItem> o) {
                if (mBaseView != null) {
                    mBaseView.showRecommendListByLoad(o);
                }
            }
        });
    }

    @Override
    public void getConsultCard() {
        List<FreshItem> emptyList = new ArrayList<>(0);

        // Combines the tenant list and the other recommend list, both requested with 0L, 0L and
        // 10. Each falls back to the shared empty list on error, so showConsultCard is reached
        // even when one request fails.
        Observable
                .zip(mBaseUserApi.getTenantRecommendList(0L, 0L, 10).onErrorReturnItem(new Wrapper<>(emptyList)).map(new WrapperFun()),
                        mBaseUserApi.getCpdailyRecommendList(0L, 0L, 10).onErrorReturnItem(new Wrapper<>(emptyList)).map(new WrapperFun()),
                        new BiFunction<List<FreshItem>, List<FreshItem>, RecommendInfo>() {
                            @Override
                            public RecommendInfo apply(List<FreshItem> tenantList, List<FreshItem> cpdailyList) throws Exception {
                                RecommendInfo info = new RecommendInfo();
                                info.setTenantList(tenantList);
                                info.setCpdailyList(cpdailyList);

                                return info;
                            }
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<RecommendInfo>() {

                    @Override
                    public void onNextDo(RecommendInfo o) {
                        if (mBaseView != null) {
                            mBaseView.showConsultCard(o);
                        }
                    }
                });
    }
}
