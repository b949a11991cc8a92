/*
 * Pairs the view and presenter of the app service screen: the favourite, recommended, guest and
 * categorised service lists, the banner posters, the display setting and the tenant news each have
 * a getter on the presenter and a show method on the view. Favouriting and unfavouriting carry the
 * adapter holding the item alongside the service, and their success callbacks take the same pair
 * back. The cache methods come in pairs for each list kind, one taking a list and one returning a
 * list of the same type.
 */
package com.belnevia.solrifen.plus.ui.appservice;

import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppGridViewAdapter;

import java.util.List;

public interface AppServiceContract {

    interface View extends IBaseView {

        void showFavouriteAppServiceList(List<AppService> favouriteAppServiceList);

        void showRecommendAppServiceList(List<AppService> recommendAppServiceList);

        /**
         * Takes the same kind of grid adapter and service that favoriteAppService receives, so the
         * view can act on the list the service was in.
         */
        void favoriteSuccess(AppGridViewAdapter appGridViewAdapter, AppService appService);

        /**
         * Mirrors favoriteSuccess with the drag adapter that cancelFavoriteAppService receives.
         */
        void cancelFavoriteSuccess(AppDragAdapter appDragAdapter, AppService appService);

        void showGuestAppServiceList(List<AppService> guestAppServiceList);

        void showAppGroupByCategoryList(List<AppGroupByCategory> appGroupByCategoryList);

        void showServiceDisplay(String serviceDisplayBean);

        void showServiceBanner(List<Poster> posters);

        void showTenantNews(List<FreshItem> list);
    }

    interface Presenter extends IBasePresenter<View> {

        void getFavouriteAppServiceList();

        void getServiceDisplay();

        void getServiceBannerPoster();

        void getTenantNews();

        void getRecommendAppServiceList();

        void reportFavAppService(String appServiceId);

        void favoriteAppService(AppGridViewAdapter gridAdapter, AppService data);

        void cancelFavoriteAppService(AppDragAdapter dragAdapter, AppService data);

        void getGuestAppServiceList();

        void saveFavAppPosition(List<AppService> favAppList, String data);

        void cacheFavAppService(List<AppService> data);

        List<AppService> getCachedFavAppService();

        void cacheGroupByCategory(List<AppGroupByCategory> data);

        List<AppGroupByCategory> getCachedGroupByCategory();

        void cacheGuestAppService(List<AppService> data);

        List<AppService> getCachedGuestAppService();

        void cacheRecommendAppService(List<AppService> data);

        List<AppService> getCachedRecommendAppService();

        void getAppGroupByCategoryList(boolean isOpen);
    }
}

