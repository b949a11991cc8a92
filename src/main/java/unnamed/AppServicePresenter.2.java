package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.WrapperAmp;
import com.belnevia.solrifen.plus.ui.appservice.AppServiceContract;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppGridViewAdapter;
import com.belnevia.solrifen.user.bean.event.CacheFavAppServiceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the app service page. It loads the favourite, recommended, guest and by-category
 * app lists, shows the locally cached JSON when a request fails, and keeps the user's favourite
 * order in that cache.
 */
public class AppServicePresenter extends BasePresenter<AppServiceContract.View> implements AppServiceContract.Presenter {
    private String TAG = "AppServicePresenterOpen";

    public AppServicePresenter(@NonNull AppServiceContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getServiceDisplay() {
        // Does nothing while no view is attached. Without tenant info the view receives null
        // instead of a store URL and must handle it.
        if (mBaseView != null) {
            TenantInfo info = SystemManager.getInstance().getTenantInfo();
            if (info != null) {
                mBaseView.showServiceDisplay(info.appStoreUrl);
            } else {
                mBaseView.showServiceDisplay(null);
            }
        }
    }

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
     * Puts apps in the order the user last cached, followed by the remaining apps in server order.
     * Cached apps the server no longer returns are dropped, and a cached app listed twice is added
     * once. Example: cached [B, A] and server [A, B, C] gives [B, A, C]. If either list is empty,
     * the server list is returned unchanged.
     */
    private List<AppService> sortByCachedFavourite(List<AppService> data) {

        Logger.logDebug(TAG, "通过缓存排序");
        List<AppService> cachedFavAppServiceList = getCachedFavAppService();
        if (data.size() > 0 && cachedFavAppServiceList.size() > 0) {
            List<AppService> resultList = new ArrayList<>();
            for (AppService appService : cachedFavAppServiceList) {
                if (data.contains(appService) && !resultList.contains(appService)) {
                    // Adds the server's instance rather than the cached one, so the shown entry
                    // carries the fresh data.
                    resultList.add(findSameAppService(data, appService));
                }
            }
            for (AppService ds : data) {
                if (!resultList.contains(ds)) {
                    resultList.add(ds);
                }
            }
            return resultList;
        } else {
            return data;
        }
    }

    /**
     * Matches on appId ignoring case and returns null when nothing matches.
     */
    private AppService findSameAppService(List<AppService> list, AppService appService) {
        for (AppService item : list) {
            if (item.appId.equalsIgnoreCase(appService.appId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void getFavouriteAppServiceList() {
        // On success the server list is reordered by the cached favourite order. On failure the
        // cached list is shown directly, since it is already stored in that order.
        makeAmpRequest("app/favorite/list",
                mBaseOpenApi.getStoreAppServiceList(ApiManager.getCookieParams())
                        .Q(new WrapperAmp<>(getCachedFavAppService())),
                new ApiObserver<List<AppService>>() {
                    @Override
                    public void onNextDo(List<AppService> appServices) {
                        Logger.logDebug(TAG, "getFavouriteAppServiceList 获取数据 " + appServices.size());
                        if (mBaseView != null) {
                            mBaseView.showFavouriteAppServiceList(sortByCachedFavourite(appServices));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mBaseView != null) {
                            mBaseView.showFavouriteAppServiceList(getCachedFavAppService());
                        }
                    }
                });
    }

    @Override
    public void getAppGroupByCategoryList(boolean isFastStart) {
        // Fast start uses the guest endpoint. Both endpoints share the same per-user category
        // cache.
        String apiName = isFastStart ? "app/new/guestAppListGroupByCategory"
                : "app/userAppListGroupByCategory";
        makeAmpRequest(apiName,
                (isFastStart ? mBaseOpenApi.getGuestAppGroupByCategoryList(
                        ApiManager.getCookieParams())
                        : mBaseOpenApi.getAppGroupByCategoryList(
                        ApiManager.getCookieParams()))
                        .Q(new WrapperAmp<>(getCachedGroupByCategory())),
                new ApiObserver<List<AppGroupByCategory>>() {
            @Override
            public void onNextDo(List<AppGroupByCategory> appGroupByCategoryList) {
                if (mBaseView != null) {
                    mBaseView.showAppGroupByCategoryList(appGroupByCategoryList);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    mBaseView.showAppGroupByCategoryList(getCachedGroupByCategory());
                }
            }
        });
    }


    @Override
    public void getRecommendAppServiceList() {
        makeAmpRequest("app/recommendAppList",
                mBaseOpenApi.getRecommendAppServiceList(ApiManager.getCookieParams())
                        .Q(new WrapperAmp<>(getCachedRecommendAppService())),
                new ApiObserver<List<AppService>>() {
                    @Override
                    public void onNextDo(List<AppService> appService) {
                        Logger.logDebug(TAG, "getRecommendAppServiceList 获取数据 " + appService.size());
                        if (mBaseView != null) {
                            mBaseView.showRecommendAppServiceList(appService);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mBaseView != null) {
                            mBaseView.showRecommendAppServiceList(getCachedRecommendAppService());
                        }
                    }
                });
    }

    @Override
    public void favoriteAppService(final AppGridViewAdapter gridAdapter, final AppService appService) {
        makeAmpRequest(mBaseOpenApi.favoriteAppService(
                ApiManager.getCookieParams(), appService.getAppId(),
                appService.fromPlatformType), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    mBaseView.favoriteSuccess(gridAdapter, appService);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                super.alertApiErrorMsg(mBaseView, throwable);
            }
        });
    }

    @Override
    public void cancelFavoriteAppService(final AppDragAdapter dragAdapter, final AppService appService) {
        makeAmpRequest(mBaseOpenApi.cancelFavAppService(
                ApiManager.getCookieParams(), appService.getAppId(),
                appService.fromPlatformType), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                Logger.logDebug(TAG, "cancelFavoriteAppService");
                if (mBaseView != null) {
                    mBaseView.cancelFavoriteSuccess(dragAdapter, appService);
                }
            }
        });
    }


    @Override
    public void getGuestAppServiceList() {
        // Guest apps are cached per tenant rather than per user.
        makeAmpRequest("app/guestAppList.json",
                mBaseOpenApi.getGuestAppServiceList(ApiManager.getCookieParams())
                        .Q(new WrapperAmp<>(getCachedGuestAppService())),
                new ApiObserver<List<AppService>>() {
            @Override
            public void onNextDo(List<AppService> appService) {
                Logger.logDebug(TAG, "getGuestAppServiceList 获取数据 " + appService.size());
                if (mBaseView != null) {
                    mBaseView.showGuestAppServiceList(appService);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    mBaseView.showGuestAppServiceList(getCachedGuestAppService());
                }
            }
        });
    }

    @Override
    public void saveFavAppPosition(List<AppService> dataList, String ids) {
        cacheFavAppService(dataList);
    }

    @Override
    public void cacheFavAppService(List<AppService> apps) {
        CacheFactory.refresSpCache(
                SystemManager.getInstance().getUserId() + "app_favor",
                String.class, JSON.toJSONString(apps));
        Logger.logDebug(TAG, "发送CacheFavAppServiceEvent，通知刷新");
        EventBus.getDefault().post(new CacheFavAppServiceEvent());
        StringBuilder builder = new StringBuilder();
        for (AppService a : apps) {
            builder.append(a.getAppId());
            builder.append(",");
        }
        reportFavAppService(TextUtils.isEmpty(builder) ? "" : builder.substring(0, builder.length() - 1));
    }

    @Override
    public List<AppService> getCachedFavAppService() {
        String key = SystemManager.getInstance().getUserId() + "app_favor";
        String json = CacheFactory.loadSpCache(key, String.class, "");
        if (!TextUtils.isEmpty(json)) {
            List<AppService> list = JSON.parseArray(json, AppService.class);
            Logger.logDebug(TAG, "getCachedFavAppService key=" + key + "\n" + list);
            return list;
        } else {
            Logger.logDebug(TAG, "getCachedFavAppService key=" + key + ",无数据");
            return new ArrayList<>(0);
        }
    }

    @Override
    public void cacheGroupByCategory(List<AppGroupByCategory> alist) {
        CacheFactory.refresSpCache(
                SystemManager.getInstance().getUserId() + "app_service_label",
                String.class, JSON.toJSONString(alist));
    }

    @Override
    public List<AppGroupByCategory> getCachedGroupByCategory() {
        String json = CacheFactory.loadSpCache(
                SystemManager.getInstance().getUserId() + "app_service_label",
                String.class, "");
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseArray(json, AppGroupByCategory.class);
        } else {
            return new ArrayList<>(0);
        }
    }

    @Override
    public void cacheGuestAppService(List<AppService> apps) {
        CacheFactory.refresSpCache(
                SystemManager.getInstance().getTenantId() + "app_guest",
                String.class, JSON.toJSONString(apps));
    }

    @Override
    public List<AppService> getCachedGuestAppService() {
        String json = CacheFactory.loadSpCache(
                SystemManager.getInstance().getTenantId() + "app_guest",
                String.class, "");
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseArray(json, AppService.class);
        } else {
            return new ArrayList<>(0);
        }
    }

    @Override
    public void cacheRecommendAppService(List<AppService> apps) {
        CacheFactory.refresSpCache(
                SystemManager.getInstance().getUserId()
                        + "app_recommend",
                String.class, JSON.toJSONString(apps));
    }

    @Override
    public List<AppService> getCachedRecommendAppService() {
        String json = CacheFactory.loadSpCache(
                SystemManager.getInstance().getUserId()
                        + "app_recommend",
                String.class, "");
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseArray(json, AppService.class);
        } else {
            return new ArrayList<>(0);
        }
    }

    @Override
    public void reportFavAppService(String ids) {
        makeAmpRequest(mBaseOpenApi.reportFavAppService(
                ApiManager.getCookieParams(), ids), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {

            }
        });
    }

    @Override
    public void getTenantNews() {
        // Requests 10 items but shows at most the first 5, or fewer if fewer arrive. subList is a
        // view backed by the response list.
        makeRequest(mBaseUserApi.getTenantRecommendList(0L, 0L, 10),
                new ApiObserver<List<FreshItem>>() {
                    @Override
                    public void onNextDo(List<FreshItem> items) {
                        if (mBaseView != null) {
                            mBaseView.showTenantNews(items.subList(0, Math.min(5, items.size())));
                        }
                    }
                });
    }
}
