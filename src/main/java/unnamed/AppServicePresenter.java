/*
 * Loads the campus app lists (favourite, recommended, guest and grouped by category) from one or
 * two AMP servers and hands them to the view, along with banner posters, tenant news and the
 * tenant's app store address. The constructor reads a cached priority flag and two server
 * addresses and builds one API object per non-empty address; every request method then branches on
 * which of the two objects is non-null, and does nothing when both are null. With both servers
 * present, the two requests run in parallel through zip and their lists are merged with the first
 * server's items first, each app stamped with the address it came from so that favourite and
 * unfavourite calls go back to that same server. Server errors are replaced by JSON lists kept in
 * a local key-value cache under keys built from the current user id, or the tenant id for guest
 * apps.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.api.AmpApi;
import com.belnevia.solrifen.plus.model.WrapperAmp;
import com.belnevia.solrifen.plus.model.WrapperAmpFun;
import com.belnevia.solrifen.plus.ui.appservice.AppServiceContract;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppGridViewAdapter;
import com.belnevia.solrifen.user.bean.event.CacheFavAppServiceEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：应用presenter
 */
@Deprecated
public class AppServicePresenter extends BasePresenter<AppServiceContract.View> implements AppServiceContract.Presenter {
    /**
     * Tag passed to every Logger.logDebug call in this class.
     */
    private String TAG = "AppServicePresenter";

    /**
     * Either API object is null when its chosen address is empty; the request methods test these
     * two fields to pick the single-server, other-server or both-server branch.
     */
    private AmpApi ampApi1; //主amp
    private AmpApi ampApi2; //备份amp
    /**
     * Chosen address for each API object after the priority swap, with a trailing slash added;
     * also stamped onto apps and compared with AppService.getAmpUrl() when routing favourite
     * calls.
     */
    private String ampUrl1;
    private String ampUrl2;
    //amp地址
    private String ampServer1;
    /**
     * Raw addresses read from the cache keys "amp_server" and "amp_server_2"; either may be the
     * empty default.
     */
    private String ampServer2;
    /**
     * Priority flag from the cache, "1" by default; "1" keeps amp_server as the first API,
     * anything else swaps the two addresses.
     */
    private String priorityUrl;

    /**
     * refreshAmpApi must run here because every request method reads ampApi1, ampApi2, ampUrl1 and
     * ampUrl2, which are only set there.
     */
    public AppServicePresenter(@NonNull AppServiceContract.View mBaseView) {
        this.mBaseView = mBaseView;
        refreshAmpApi(); //初始化AMP信息
    }

    /**
     * Picks amp_server when priorityUrl is "1", otherwise amp_server_2; for example with priority
     * "2", amp_server "a" and amp_server_2 "b", ampUrl1 becomes "b/" and ampUrl2 becomes "a/".
     * Returns null when the chosen address is empty.
     */
    private AmpApi createAmpApi1() {
        if ("1".equals(priorityUrl)) { //amp_server;amp_server_2
            ampUrl1 = ampServer1;
        } else {
            ampUrl1 = ampServer2;
        }
        // A single slash is appended only when missing, so "b" and "b/" both give "b/" and the
        // stamped ampUrl values compare equal across calls.
        if (!TextUtils.isEmpty(ampUrl1)) {
            if (!ampUrl1.endsWith("/")) {
                ampUrl1 = ampUrl1 + "/";
            }
            Logger.logDebug(TAG, "ampApi1 = " + ampUrl1);
            return ApiManager.getInstance().createForUrl(ampUrl1, AmpApi.class);
        }
        return null;
    }

    /**
     * Mirror of createAmpApi1 with the opposite choice, so the two API objects always point at
     * different cache keys.
     */
    private AmpApi createAmpApi2() {
        if ("1".equals(priorityUrl)) {
            ampUrl2 = ampServer2;
        } else {
            ampUrl2 = ampServer1;
        }
        if (!TextUtils.isEmpty(ampUrl2)) {
            if (!ampUrl2.endsWith("/")) {
                ampUrl2 = ampUrl2 + "/";
            }
            Logger.logDebug(TAG, "ampApi2 = " + ampUrl2);
            return ApiManager.getInstance().createForUrl(ampUrl2, AmpApi.class);
        }
        return null;
    }

    /**
     * 刷新AMPApi
     */
    private void refreshAmpApi() {
        // Reads the flag and both addresses first, because createAmpApi1 and createAmpApi2 choose
        // between ampServer1 and ampServer2 using priorityUrl.
        Logger.logDebug(TAG, "refreshAmpApi");
        priorityUrl = SPCacheUtil.getString("priorityUrl", "1");
        ampServer1 = SPCacheUtil.getString("amp_server", "");
        ampServer2 = SPCacheUtil.getString("amp_server_2", "");

        ampApi1 = createAmpApi1();
        ampApi2 = createAmpApi2();
    }

    /**
     * Reorders a fresh list so apps found in the cached favourite list come first, in cached
     * order, followed by the remaining fresh apps in their own order.
     */
    private List<AppService> sortByFavCache(List<AppService> apps) {
        Logger.logDebug(TAG, "通过缓存排序");
        List<AppService> favCache = getCachedFavAppService();
        // When either list is empty the fresh list is returned as is, so a first run with no cache
        // shows server order.
        if (apps.size() > 0 && favCache.size() > 0) {
            List<AppService> result = new ArrayList<>();
            for (AppService cache : favCache) {
                // Membership uses AppService.equals, but the entry added is the fresh one found by
                // appId, so server data replaces stale cached fields. Example: cache [C, A], fresh
                // [A, B, C] gives [C, A, B].
                if (apps.contains(cache)) {
                    result.add(findSameService(apps, cache));
                }
            }
            // Second pass appends fresh apps not already placed, so every fresh app appears once
            // and cached apps the server no longer returns are dropped.
            for (AppService fresh : apps) {
                if (!result.contains(fresh)) {
                    result.add(fresh);
                }
            }
            return result;
        }
        return apps;
    }

    /**
     * Returns the first app whose appId equals service's ignoring case, or null when there is none. A
     * null appId on an app in the list throws.
     */
    private AppService findSameService(List<AppService> apps, AppService service) {
        for (AppService app : apps) {
            if (app.appId.equalsIgnoreCase(service.appId)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Three branches by configured server: only the first, only the second, or both; when both API
     * objects are null the method returns without calling the view.
     */
    @Override
    public void getFavouriteAppServiceList() {
        if (ampApi1 != null && ampApi2 == null) {
            // onErrorReturnItem turns a failed request into the cached favourite list wrapped as a
            // response, so the observer normally gets onNextDo even when the server is down.
            makeAmpRequest(ampApi1.getStoreAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<>(getCachedFavAppService())), new ApiObserver<List<AppService>>() {
                @Override
                public void onNextDo(List<AppService> appServices) {
                    Logger.logDebug(TAG, "getFavouriteAppServiceList 仅ampApi1获取数据 " + appServices.size());
                    if (mBaseView != null) {
                        // The shown list is reordered against the cached favourite order, which
                        // saveFavAppPosition and cacheFavAppService keep.
                        mBaseView.showFavouriteAppServiceList(sortByFavCache(appServices));
                    }
                }

                // Reached only for failures after the error replacement, for example while
                // unwrapping; the view then gets the raw cached list without reordering.
                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    if (mBaseView != null) {
                        mBaseView.showFavouriteAppServiceList(getCachedFavAppService());
                    }
                }
            });
        } else if (ampApi1 == null && ampApi2 != null) {
            makeAmpRequest(ampApi2.getStoreAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<>(getCachedFavAppService())), new ApiObserver<List<AppService>>() {
                @Override
                public void onNextDo(List<AppService> appServices) {
                    Logger.logDebug(TAG, "getFavouriteAppServiceList 仅ampApi2获取数据 " + appServices.size());
                    if (mBaseView != null) {
                        mBaseView.showFavouriteAppServiceList(sortByFavCache(appServices));
                    }
                }

                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    if (mBaseView != null) {
                        mBaseView.showFavouriteAppServiceList(getCachedFavAppService());
                    }
                }
            });
        } else if (ampApi1 != null){
            // Reached only when both API objects are non-null, since the first two branches cover
            // every case with exactly one of them set. Each source falls back to the cache on its
            // own, so one failing server does not stop the zip.
            Observable<List<AppService>> amp1Api = ampApi1.getStoreAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<List<AppService>>(getCachedFavAppService()))
                    .map(new WrapperAmpFun<List<AppService>>());
            Observable<List<AppService>> amp2Api = ampApi2.getStoreAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<List<AppService>>(getCachedFavAppService()))
                    .map(new WrapperAmpFun<List<AppService>>());

            // zip waits for one list from each server before merging; the merge runs on the io
            // scheduler and the view update on the main thread.
            Observable
                    .zip(amp1Api, amp2Api, new BiFunction<List<AppService>, List<AppService>, List<AppService>>() {
                        @Override
                        public List<AppService> apply(@io.reactivex.annotations.NonNull List<AppService> apps1, @io.reactivex.annotations.NonNull List<AppService> apps2) throws Exception {
                            Logger.logDebug(TAG, "getFavouriteAppServiceList ampApi1获取数据 " + apps1.size());
                            Logger.logDebug(TAG, "getFavouriteAppServiceList ampApi2获取数据 " + apps2.size());
                            // Stamps each app with the server it came from; favoriteAppService and
                            // cancelFavoriteAppService compare this value to choose ampApi1 or
                            // ampApi2. Cached fallback items get stamped too.
                            setAmpUrl1(apps1);
                            setAmpUrl2(apps2);
                            List<AppService> result = new ArrayList<>();
                            result.addAll(apps1);
                            // Items from the second server are added only when not equal to one
                            // from the first. Example: apps1 [A, B], apps2 [B, C] gives [A, B, C],
                            // with B keeping the first server's address.
                            for (AppService appService : apps2) {
                                if (!apps1.contains(appService)) {
                                    result.add(appService);
                                }
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(List<AppService> appServices) {
                            if (mBaseView != null) {
                                // Same favourite reordering as in the single-server branches,
                                // applied to the merged list.
                                mBaseView.showFavouriteAppServiceList(sortByFavCache(appServices));
                            }
                        }

                        @Override
                        public void onError(Throwable tr) {
                            super.onError(tr);
                            if (mBaseView != null) {
                                mBaseView.showFavouriteAppServiceList(getCachedFavAppService());
                            }
                        }
                    });
        }
    }

    /**
     * Sends the tenant's appStoreUrl, or null when no tenant info is loaded, so the view decides
     * what to show for a missing address.
     */
    @Override
    public void getServiceDisplay() {
        if (mBaseView != null) {
            TenantInfo info = SystemManager.getInstance().getTenantInfo();
            if (info != null) {
                mBaseView.showServiceDisplay(info.appStoreUrl);
            } else {
                mBaseView.showServiceDisplay(null);
            }
        }
    }

    /**
     * Posters go straight to the view; with no onError override, a failure leaves the banner as it
     * was.
     */
    @Override
    public void getServiceBannerPoster() {
        makeRequest(mBaseUserApi.getPosterList("CAMPUS"), new ApiObserver<List<Poster>>() {
            @Override
            public void onNextDo(List<Poster> posters) {
                if (mBaseView != null) {
                    mBaseView.showServiceBanner(posters);
                }
            }
        });
    }

    /**
     * Requests a list with the arguments 0L, 0L and 10 and shows at most its first five items.
     */
    @Override
    public void getTenantNews() {
        makeRequest(mBaseUserApi.getTenantRecommendList(0L, 0L, 10),
                new ApiObserver<List<FreshItem>>() {
                    @Override
                    public void onNextDo(List<FreshItem> items) {
                        if (mBaseView != null) {
                            // Math.min keeps subList in range: 8 items show the first 5, and 3
                            // items show all 3. The list passed is a view backed by the response
                            // list.
                            mBaseView.showTenantNews(items.subList(0, Math.min(5, items.size())));
                        }
                    }
                });
    }

    /**
     * Same three-branch structure and cache fallback as getFavouriteAppServiceList, using the
     * recommendation cache.
     */
    @Override
    public void getRecommendAppServiceList() {
        if (ampApi1 != null && ampApi2 == null) {
            makeAmpRequest(ampApi1.getRecommendAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<>(getCachedRecommendAppService())), new ApiObserver<List<AppService>>() {
                @Override
                public void onNextDo(List<AppService> appServices) {
                    Logger.logDebug(TAG, "getRecommendAppServiceList 仅ampApi1获取数据 " + appServices.size());
                    if (mBaseView != null) {
                        // Recommendations are shown in server order; only the favourite list is
                        // reordered by cache.
                        mBaseView.showRecommendAppServiceList(appServices);
                    }
                }

                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    if (mBaseView != null) {
                        mBaseView.showRecommendAppServiceList(getCachedRecommendAppService());
                    }
                }
            });
        } else if (ampApi1 == null && ampApi2 != null) {
            makeAmpRequest(ampApi2.getRecommendAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<>(getCachedRecommendAppService())), new ApiObserver<List<AppService>>() {
                @Override
                public void onNextDo(List<AppService> appServices) {
                    Logger.logDebug(TAG, "getRecommendAppServiceList 仅ampApi2获取数据 " + appServices.size());
                    if (mBaseView != null) {
                        mBaseView.showRecommendAppServiceList(appServices);
                    }
                }

                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    if (mBaseView != null) {
                        mBaseView.showRecommendAppServiceList(getCachedRecommendAppService());
                    }
                }
            });
        } else if (ampApi1 != null){
            // Both-server branch; each stream falls back to the cached recommendations on its own
            // before the zip.
            Observable<List<AppService>> amp1Api = ampApi1.getRecommendAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<List<AppService>>(getCachedRecommendAppService()))
                    .map(new WrapperAmpFun<List<AppService>>());
            Observable<List<AppService>> amp2Api = ampApi2.getRecommendAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<List<AppService>>(getCachedRecommendAppService()))
                    .map(new WrapperAmpFun<List<AppService>>());

            Observable
                    .zip(amp1Api, amp2Api, new BiFunction<List<AppService>, List<AppService>, List<AppService>>() {
                        @Override
                        public List<AppService> apply(@io.reactivex.annotations.NonNull List<AppService> apps1, @io.reactivex.annotations.NonNull List<AppService> apps2) throws Exception {
                            Logger.logDebug(TAG, "getRecommendAppServiceList ampApi1获取数据 " + apps1.size());
                            Logger.logDebug(TAG, "getRecommendAppServiceList ampApi2获取数据 " + apps2.size());
                            // Apps are stamped here as well, so a recommended app can be
                            // favourited on the server that listed it.
                            setAmpUrl1(apps1);
                            setAmpUrl2(apps2);
                            List<AppService> result = new ArrayList<>();
                            result.addAll(apps1);
                            for (AppService appService : apps2) {
                                if (!apps1.contains(appService)) {
                                    result.add(appService);
                                }
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(List<AppService> appServices) {
                            if (mBaseView != null) {
                                mBaseView.showRecommendAppServiceList(appServices);
                            }
                        }

                        @Override
                        public void onError(Throwable tr) {
                            super.onError(tr);
                            if (mBaseView != null) {
                                mBaseView.showRecommendAppServiceList(getCachedRecommendAppService());
                            }
                        }
                    });
        }
    }

    /**
     * Sends the comma-joined app ids through the open API, not through either AMP object; the
     * response is ignored and no error handling is added.
     */
    @Override
    public void reportFavAppService(String ids) {
        makeAmpRequest(mBaseOpenApi.reportFavAppService(
                ApiManager.getCookieParams(), ids), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {

            }
        });
    }

    /**
     * 收藏应用
     */
    @Override
    public void favoriteAppService(final AppGridViewAdapter gridAdapter, final AppService data) {
        // With one server there is nothing to choose, so the request goes to it whatever address
        // the app carries.
        if (ampApi1 != null && ampApi2 == null) {
            Logger.logDebug(TAG, "favoriteAppService 仅ampApi1有效");
            makeAmpRequest(ampApi1.favoriteAppService(ApiManager.getCookieParams(), data.getAppId()), new ApiObserver<Object>() {

                // The single-server branches show an API error message; the both-server branches
                // below have no onError override and show none.
                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    alertApiErrorMsg(mBaseView, tr);
                }

                @Override
                public void onNextDo(Object o) {
                    if (mBaseView != null) {
                        mBaseView.favoriteSuccess(gridAdapter, data);
                    }
                }
            });
        } else if (ampApi1 == null && ampApi2 != null) {
            Logger.logDebug(TAG, "favoriteAppService 仅ampApi2有效");
            makeAmpRequest(ampApi2.favoriteAppService(ApiManager.getCookieParams(), data.getAppId()), new ApiObserver<Object>() {

                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    alertApiErrorMsg(mBaseView, tr);
                }

                @Override
                public void onNextDo(Object o) {
                    if (mBaseView != null) {
                        mBaseView.favoriteSuccess(gridAdapter, data);
                    }
                }
            });
        } else if (ampApi1 != null){
            // Routing by the stamp set in the merge steps: the app goes to the server whose
            // address matches AppService.getAmpUrl(). When neither matches, for example an app
            // that was never stamped, no request is sent and the view gets no callback.
            if (!TextUtils.isEmpty(ampUrl1) && ampUrl1.equals(data.getAmpUrl())) {
                Logger.logDebug(TAG, "favoriteAppService 都有效，需要判断,ampApi1生效");
                makeAmpRequest(ampApi1.favoriteAppService(ApiManager.getCookieParams(), data.getAppId()), new ApiObserver<Object>() {

                    @Override
                    public void onNextDo(Object o) {
                        if (mBaseView != null) {
                            mBaseView.favoriteSuccess(gridAdapter, data);
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(ampUrl2) && ampUrl2.equals(data.getAmpUrl())) {
                // Checked only after the first address fails to match, so when both addresses are
                // equal ampApi1 is used.
                Logger.logDebug(TAG, "favoriteAppService 都有效，需要判断,ampApi2生效");
                makeAmpRequest(ampApi2.favoriteAppService(ApiManager.getCookieParams(), data.getAppId()), new ApiObserver<Object>() {

                    @Override
                    public void onNextDo(Object o) {
                        if (mBaseView != null) {
                            mBaseView.favoriteSuccess(gridAdapter, data);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same routing as favoriteAppService: one server takes every call, and with two the app's
     * stamped address picks the server. No branch shows an error message.
     */
    @Override
    public void cancelFavoriteAppService(final AppDragAdapter dragAdapter, final AppService data) {
        if (ampApi1 != null && ampApi2 == null) {
            makeAmpRequest(ampApi1.cancelFavAppService(ApiManager.getCookieParams(), data.getAppId()), new ApiObserver<Object>() {
                @Override
                public void onNextDo(Object o) {
                    Logger.logDebug(TAG, "cancelFavoriteAppService 仅ampApi1有效");
                    if (mBaseView != null) {
                        mBaseView.cancelFavoriteSuccess(dragAdapter, data);
                    }
                }
            });
        } else if (ampApi1 == null && ampApi2 != null) {
            makeAmpRequest(ampApi2.cancelFavAppService(ApiManager.getCookieParams(), data.getAppId()), new ApiObserver<Object>() {
                @Override
                public void onNextDo(Object o) {
                    Logger.logDebug(TAG, "cancelFavoriteAppService 仅ampApi2有效");
                    if (mBaseView != null) {
                        mBaseView.cancelFavoriteSuccess(dragAdapter, data);
                    }
                }
            });
        } else if (ampApi1 != null){
            // An app whose address matches neither server sends no request and gets no success
            // callback.
            if (!TextUtils.isEmpty(ampUrl1) && ampUrl1.equals(data.getAmpUrl())) {
                makeAmpRequest(ampApi1.cancelFavAppService(ApiManager.getCookieParams(), data.getAppId()), new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        Logger.logDebug(TAG, "cancelFavoriteAppService 都有效，需要判断,ampApi1生效");
                        if (mBaseView != null) {
                            mBaseView.cancelFavoriteSuccess(dragAdapter, data);
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(ampUrl2) && ampUrl2.equals(data.getAmpUrl())) {
                makeAmpRequest(ampApi2.cancelFavAppService(ApiManager.getCookieParams(), data.getAppId()), new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        Logger.logDebug(TAG, "cancelFavoriteAppService 都有效，需要判断,ampApi2生效");
                        if (mBaseView != null) {
                            mBaseView.cancelFavoriteSuccess(dragAdapter, data);
                        }
                    }
                });
            }
        }
    }

    /**
     * Guest apps use the tenant-keyed cache as the error fallback, so the same list serves every
     * user of a tenant.
     */
    @Override
    public void getGuestAppServiceList() {
        if (ampApi1 != null && ampApi2 == null) {
            makeAmpRequest(ampApi1.getGuestAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<>(getCachedGuestAppService())), new ApiObserver<List<AppService>>() {
                @Override
                public void onNextDo(List<AppService> appServices) {
                    Logger.logDebug(TAG, "getGuestAppServiceList 仅ampApi1获取数据 " + appServices.size());
                    if (mBaseView != null) {
                        mBaseView.showGuestAppServiceList(appServices);
                    }
                }

                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    if (mBaseView != null) {
                        mBaseView.showGuestAppServiceList(getCachedGuestAppService());
                    }
                }
            });
        } else if (ampApi1 == null && ampApi2 != null) {
            makeAmpRequest(ampApi2.getGuestAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<>(getCachedGuestAppService())), new ApiObserver<List<AppService>>() {
                @Override
                public void onNextDo(List<AppService> appServices) {
                    Logger.logDebug(TAG, "getGuestAppServiceList 仅ampApi2获取数据 " + appServices.size());
                    if (mBaseView != null) {
                        mBaseView.showGuestAppServiceList(appServices);
                    }
                }

                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    if (mBaseView != null) {
                        mBaseView.showGuestAppServiceList(getCachedGuestAppService());
                    }
                }
            });
        } else if (ampApi1 != null){
            // Both-server branch for guests; each server falls back to the cached guest list on
            // its own.
            Observable<List<AppService>> amp1Api = ampApi1.getGuestAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<List<AppService>>(getCachedGuestAppService()))
                    .map(new WrapperAmpFun<List<AppService>>());
            Observable<List<AppService>> amp2Api = ampApi2.getGuestAppServiceList(ApiManager.getCookieParams())
                    .onErrorReturnItem(new WrapperAmp<List<AppService>>(getCachedGuestAppService()))
                    .map(new WrapperAmpFun<List<AppService>>());

            Observable
                    .zip(amp1Api, amp2Api, new BiFunction<List<AppService>, List<AppService>, List<AppService>>() {
                        @Override
                        public List<AppService> apply(@io.reactivex.annotations.NonNull List<AppService> apps1, @io.reactivex.annotations.NonNull List<AppService> apps2) throws Exception {
                            Logger.logDebug(TAG, "getGuestAppServiceList ampApi1获取数据 " + apps1.size());
                            Logger.logDebug(TAG, "getGuestAppServiceList ampApi2获取数据 " + apps2.size());
                            // The guest merge keeps the first server's items first but does not
                            // stamp ampUrl, so guest apps keep whatever address they arrived with.
                            List<AppService> result = new ArrayList<>();
                            result.addAll(apps1);
                            for (AppService appService : apps2) {
                                if (!apps1.contains(appService)) {
                                    result.add(appService);
                                }
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(List<AppService> appServices) {
                            if (mBaseView != null) {
                                mBaseView.showGuestAppServiceList(appServices);
                            }
                        }

                        @Override
                        public void onError(Throwable tr) {
                            super.onError(tr);
                            if (mBaseView != null) {
                                mBaseView.showGuestAppServiceList(getCachedGuestAppService());
                            }
                        }
                    });
        }
    }

    /**
     * 保存顺序
     */
    @Override
    public void saveFavAppPosition(final List<AppService> favAppList, String data) {
        // With one server the new order is saved there, and the local cache is updated only after
        // that save succeeds.
        if (ampApi1 != null && ampApi2 == null) {
            makeAmpRequest(ampApi1.saveFavAppPosition(ApiManager.getCookieParams(), data), new ApiObserver<Object>() {
                @Override
                public void onNextDo(Object o) {
                    Logger.logDebug(TAG, "saveFavAppPosition 仅ampApi1有效 网络保存成功 本地也缓存");
                    cacheFavAppService(favAppList);
                }
            });
        } else if (ampApi1 == null && ampApi2 != null) {
            makeAmpRequest(ampApi2.saveFavAppPosition(ApiManager.getCookieParams(), data), new ApiObserver<Object>() {
                @Override
                public void onNextDo(Object o) {
                    Logger.logDebug(TAG, "saveFavAppPosition 仅ampApi2有效 网络保存成功 本地也缓存");
                    cacheFavAppService(favAppList);
                }
            });
        } else if (ampApi1 != null) {
            // With two servers no server save is attempted and the order is cached locally only;
            // cacheFavAppService still sends a report through reportFavAppService.
            Logger.logDebug(TAG, "saveFavAppPosition 都有效 无法网络保存 仅本地缓存");
            //都有效
            cacheFavAppService(favAppList);
        }
    }

    /**
     * 缓存收藏应用并通知刷新
     */
    @Override
    public void cacheFavAppService(List<AppService> data) {
        // Overwrites the per-user favourite entry with the whole list as JSON;
        // getCachedFavAppService reads the same key.
        CacheFactory.refresSpCache(SystemManager.getInstance().getUserId() + "app_favor", String.class, JSON.toJSONString(data));
        Logger.logDebug(TAG, "发送CacheFavAppServiceEvent，通知刷新");
        // Posted after the cache write so listeners that reload from the cache see the new list.
        EventBus.getDefault().post(new CacheFavAppServiceEvent());
        // Joins app ids with commas and drops the trailing one: ids "x" and "y" give "x,y", and an
        // empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (AppService a : data) {
            builder.append(a.getAppId());
            builder.append(",");
        }
        // Every call of cacheFavAppService ends in a report request, including the both-server
        // save path.
        reportFavAppService(TextUtils.isEmpty(builder) ? "" : builder.substring(0, builder.length() - 1));
    }

    /**
     * 获取收藏应用
     */
    @Override
    public List<AppService> getCachedFavAppService() {
        // Same key as cacheFavAppService, so favourites are kept per user id.
        String key = SystemManager.getInstance().getUserId() + "app_favor";
        String data = CacheFactory.loadSpCache(key, String.class, "");
        Logger.logDebug(TAG, "getCachedFavAppService key=" + key + "," + data);
        // An empty or missing entry gives a new empty list, never null, so callers can use size()
        // directly as sortByFavCache does.
        if (!TextUtils.isEmpty(data)) {
            return JSON.parseArray(data, AppService.class);
        } else {
            return new ArrayList<AppService>(0);
        }
    }

    /**
     * 缓存分组数据
     */
    @Override
    public void cacheGroupByCategory(List<AppGroupByCategory> data) {
        // Overwrites the per-user grouped list; getCachedGroupByCategory reads it back and is the
        // error fallback in getAppGroupByCategoryList.
        CacheFactory.refresSpCache(SystemManager.getInstance().getUserId() + "app_service_label", String.class, JSON.toJSONString(data));
    }

    /**
     * 获取分组数据
     */
    @Override
    public List<AppGroupByCategory> getCachedGroupByCategory() {
        // Returns an empty list when nothing is stored, matching the other cache readers.
        String data = CacheFactory.loadSpCache(SystemManager.getInstance().getUserId() + "app_service_label", String.class, "");
        if (!TextUtils.isEmpty(data)) {
            return JSON.parseArray(data, AppGroupByCategory.class);
        } else {
            return new ArrayList<AppGroupByCategory>(0);
        }
    }

    /**
     * 缓存访客应用
     */
    @Override
    public void cacheGuestAppService(List<AppService> data) {
        // Keyed by tenant id, unlike the other caches, which use the user id.
        CacheFactory.refresSpCache(SystemManager.getInstance().getTenantId() + "app_guest", String.class, JSON.toJSONString(data));
    }

    /**
     * 访客应用缓存获取
     */
    @Override
    public List<AppService> getCachedGuestAppService() {
        // Tenant-keyed read used as the guest error fallback; an empty entry gives an empty list.
        String data = CacheFactory.loadSpCache(SystemManager.getInstance().getTenantId() + "app_guest", String.class, "");
        if (!TextUtils.isEmpty(data)) {
            return JSON.parseArray(data, AppService.class);
        } else {
            return new ArrayList<AppService>(0);
        }
    }

    /**
     * 缓存推荐应用
     */
    @Override
    public void cacheRecommendAppService(List<AppService> data) {
        // Per-user recommendation cache, read back by getCachedRecommendAppService.
        CacheFactory.refresSpCache(SystemManager.getInstance().getUserId() + "app_recommend", String.class, JSON.toJSONString(data));
    }

    /**
     * 获取推荐应用
     */
    @Override
    public List<AppService> getCachedRecommendAppService() {
        // Fallback source for every recommendation branch; an empty entry gives an empty list.
        String data = CacheFactory.loadSpCache(SystemManager.getInstance().getUserId() + "app_recommend", String.class, "");
        if (!TextUtils.isEmpty(data)) {
            return JSON.parseArray(data, AppService.class);
        } else {
            return new ArrayList<AppService>(0);
        }
    }

    /**
     * 分组数据
     */
    private List<AppGroupByCategory> groupCategories(List<AppGroupByCategory> source) {
        // Collects every app across categories with duplicates removed by equals; the first
        // occurrence in source order is kept.
        List<AppService> all = new ArrayList<>();
        // The loop skips the category whose id is "1012", so that category adds no apps to the
        // count below. It is kept aside and appended after
        // the regrouped lists, but only in the regrouped case; above 20 apps it stays wherever the
        // source had it.
        AppGroupByCategory visitor = null; //取出1012分类，单独放在最后
        for (AppGroupByCategory category : source) {
            if ("1012".equalsIgnoreCase(category.getCategoryId())) {
                visitor = category;
                continue;
            }
            // Categories with no app list are skipped, and they add nothing to the count below.
            if (category.getApps() == null) {
                continue;
            }
            for (AppService appService : category.getApps()) {
                // Each app is tagged with its category's name before the dedupe check; the check
                // below reads these names to sort apps into inside and outside groups.
                appService.setCategoryNames(category.getCategoryName());
                //appId去重
                if (!all.contains(appService)) {
                    all.add(appService);
                }
            }
        }
        if (all.size() <= 20) { //appId去重后，数量不超过20个时，不展示分组
            Logger.logDebug(TAG, "appId去重后，数量不超过20个时，不展示分组,显示校内外应用");
            // Capacity 2 fits the two built groups; the visitor group, when present, makes a third
            // entry.
            List<AppGroupByCategory> result = new ArrayList<>(2);
            List<AppService> travel = new ArrayList<>();
            List<AppService> campus = new ArrayList<>();
            for (AppService appService : all) {
                // A category name containing "校外" or "外部" puts the app in the outside group;
                // everything else goes to the inside group.
                if (appService.getCategoryNames().contains("校外") || appService.getCategoryNames().contains("外部")) {
                    travel.add(appService);
                } else {
                    campus.add(appService);
                }
            }
            // Empty groups are left out, so the result may hold zero to three entries, in the
            // order inside, outside, visitor.
            if (campus.size() > 0) {
                result.add(new AppGroupByCategory("校内服务", campus));
            }
            if (travel.size() > 0) {
                result.add(new AppGroupByCategory("校外服务", travel));
            }
            if (visitor != null) {
                result.add(visitor);
            }
            return result;
        } else {
            // Above 20 unique apps the source list is returned unchanged, apart from the category
            // names set on its apps above. Example: 15 unique apps are regrouped, 25 are not.
            return source;
        }
    }

    /**
     * 获取分组应用列表 (isOpen为true时请求开放租户的分组接口)
     */
    @Override
    public void getAppGroupByCategoryList(boolean isOpen) {
        // isOpen picks the open-tenant endpoint, addressed by a full URL built from the server
        // address, instead of the cookie-based one; the fallback and regrouping are the same for
        // both.
        if (ampApi1 != null && ampApi2 == null) {
            // The open-tenant URL replaces the first-level "/client/" of the stored address:
            // "x/client/" becomes "x/guest/client/userAppListGroupByCategory".
            Observable amp1Api = isOpen ? ampApi1.getOpenTenantAppGroupByCategoryList(
                    ampUrl1.replace("/client/", "/guest/client/userAppListGroupByCategory")) : ampApi1.getAppGroupByCategoryList(ApiManager.getCookieParams());
            // A raw Observable is used because the two endpoints are chosen at run time; the
            // cached groups wrap into the fallback response the same way as the other lists.
            makeAmpRequest(amp1Api.onErrorReturnItem(new WrapperAmp<>(getCachedGroupByCategory())), new ApiObserver<List<AppGroupByCategory>>() {
                @Override
                public void onNextDo(List<AppGroupByCategory> appGroupByCategory) {
                    Logger.logDebug(TAG, "getAppGroupByCategoryList 仅ampApi1获取分组 " + appGroupByCategory.size());
                    if (mBaseView != null) {
                        mBaseView.showAppGroupByCategoryList(groupCategories(appGroupByCategory));
                    }
                }

                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    if (mBaseView != null) {
                        // On a late error the cached groups are shown without passing through
                        // groupCategories.
                        mBaseView.showAppGroupByCategoryList(getCachedGroupByCategory());
                    }
                }
            });
        } else if (ampApi1 == null && ampApi2 != null) {
            Observable amp2Api = isOpen ? ampApi2.getOpenTenantAppGroupByCategoryList(
                    ampUrl2.replace("/client/", "/guest/client/userAppListGroupByCategory")) : ampApi2.getAppGroupByCategoryList(ApiManager.getCookieParams());
            makeAmpRequest(amp2Api.onErrorReturnItem(new WrapperAmp<>(getCachedGroupByCategory())), new ApiObserver<List<AppGroupByCategory>>() {
                @Override
                public void onNextDo(List<AppGroupByCategory> appGroupByCategory) {
                    Logger.logDebug(TAG, "getAppGroupByCategoryList 仅ampApi2获取分组 " + appGroupByCategory.size());
                    if (mBaseView != null) {
                        mBaseView.showAppGroupByCategoryList(groupCategories(appGroupByCategory));
                    }
                }

                @Override
                public void onError(Throwable tr) {
                    super.onError(tr);
                    if (mBaseView != null) {
                        mBaseView.showAppGroupByCategoryList(getCachedGroupByCategory());
                    }
                }
            });
        } else if (ampApi1 != null) {
            // Both-server branch: each server's request falls back to the cached groups
            // separately, and zip combines the two.
            Observable amp1Api = isOpen ? ampApi1.getOpenTenantAppGroupByCategoryList(
                    ampUrl1.replace("/client/", "/guest/client/userAppListGroupByCategory")) : ampApi1.getAppGroupByCategoryList(ApiManager.getCookieParams());
            Observable amp2Api = isOpen ? ampApi2.getOpenTenantAppGroupByCategoryList(
                    ampUrl2.replace("/client/", "/guest/client/userAppListGroupByCategory")) : ampApi2.getAppGroupByCategoryList(ApiManager.getCookieParams());
            Observable<List<AppGroupByCategory>> result1 = amp1Api
                    .onErrorReturnItem(new WrapperAmp<List<AppGroupByCategory>>(getCachedGroupByCategory()))
                    .map(new WrapperAmpFun<List<AppGroupByCategory>>());
            Observable<List<AppGroupByCategory>> result2 = amp2Api
                    .onErrorReturnItem(new WrapperAmp<List<AppGroupByCategory>>(getCachedGroupByCategory()))
                    .map(new WrapperAmpFun<List<AppGroupByCategory>>());

            Observable
                    .zip(result1, result2, new BiFunction<List<AppGroupByCategory>, List<AppGroupByCategory>, List<AppGroupByCategory>>() {
                        // The two zip parameters shadow the outer result1 and result2 streams;
                        // inside, they are the lists those streams emitted.
                        @Override
                        public List<AppGroupByCategory> apply(List<AppGroupByCategory> result1, List<AppGroupByCategory> result2) throws Exception {
                            Logger.logDebug(TAG, "getAppGroupByCategoryList ampApi1获取分组 " + result1.size());
                            // Stamps each server's apps with its address before merging, so apps
                            // moved into the first server's groups still route to their own
                            // server.
                            for (AppGroupByCategory appGroupByCategory : result1) {
                                setAmpUrl1(appGroupByCategory.getApps());
                                Logger.logDebug(TAG, appGroupByCategory.getInfo());
                            }

                            Logger.logDebug(TAG, "getAppGroupByCategoryList ampApi2获取分组 " + result2.size());
                            for (AppGroupByCategory appGroupByCategory : result2) {
                                setAmpUrl2(appGroupByCategory.getApps());
                                Logger.logDebug(TAG, appGroupByCategory.getInfo());
                            }
                            List<AppGroupByCategory> result = new ArrayList<>();
                            result.addAll(result1);

                            // Groups are merged by exact category name: a new name is appended, a
                            // known name gets only the apps it lacks. Example: [X:{A}] plus [X:{A,
                            // B}, Y:{C}] gives [X:{A, B}, Y:{C}].
                            for (AppGroupByCategory appGroupByCategory : result2) {
                                AppGroupByCategory category = findCategoryByName(appGroupByCategory.getCategoryName(), result);
                                if (category == null) {
                                    result.add(appGroupByCategory);
                                } else {
                                    // Apps are added straight into the matched group's own list,
                                    // which came from result1, so that object changes in place.
                                    for (AppService appService : appGroupByCategory.getApps()) {
                                        if (!category.getApps().contains(appService)) {
                                            category.getApps().add(appService);
                                        }
                                    }
                                }
                            }
                            return result;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<List<AppGroupByCategory>>() {
                        @Override
                        public void onNextDo(List<AppGroupByCategory> appGroupByCategory) {
                            if (mBaseView != null) {
                                // Regrouping runs after the merge, so the 20-app limit counts
                                // unique apps across both servers.
                                mBaseView.showAppGroupByCategoryList(groupCategories(appGroupByCategory));
                            }
                        }

                        @Override
                        public void onError(Throwable tr) {
                            super.onError(tr);
                            if (mBaseView != null) {
                                mBaseView.showAppGroupByCategoryList(getCachedGroupByCategory());
                            }
                        }
                    });
        }
    }

    /**
     * Returns the first group whose name equals name exactly, case-sensitive, or null when there
     * is none.
     */
    private AppGroupByCategory findCategoryByName(String name, List<AppGroupByCategory> source) {
        for (AppGroupByCategory appGroupByCategory : source) {
            if (appGroupByCategory.getCategoryName().equals(name)) {
                return appGroupByCategory;
            }
        }
        return null;
    }

    /**
     * Writes the current ampUrl1 onto each app in place, so the value stamped is the one in effect
     * when the merge runs.
     */
    private void setAmpUrl1(List<AppService> source) {
        for (AppService appService : source) {
            appService.setAmpUrl(ampUrl1);
        }
    }

    /**
     * Counterpart of setAmpUrl1 for the second server's address.
     */
    private void setAmpUrl2(List<AppService> source) {
        for (AppService appService : source) {
            appService.setAmpUrl(ampUrl2);
        }
    }
}
