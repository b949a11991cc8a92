/*
 * Implements each view method of AppServiceContract with an empty body, so an app service
 * presenter can be given a view when no page exists. Every list, banner, news item, success notice
 * and warning sent to it is discarded. Requests made through it matter only for what the presenter
 * keeps.
 */
package unnamed;

import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.plus.ui.appservice.AppServiceContract;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppGridViewAdapter;

import java.util.List;

/**
 * App service "view" without a page, for requests made only for their side effects (the presenter
 * caches what it loads); results and messages are dropped.
 */
public class AppServiceEmptyView implements AppServiceContract.View {

    @Override
    public void showFavouriteAppServiceList(List<AppService> favouriteAppServiceList) {
    }

    @Override
    public void showRecommendAppServiceList(List<AppService> recommendAppServiceList) {
    }

    /**
     * The favourite callbacks pass the adapter that a page would refresh; with no page there is no
     * adapter to update, so the adapter and the service are ignored.
     */
    @Override
    public void favoriteSuccess(AppGridViewAdapter appGridViewAdapter, AppService appService) {
    }

    @Override
    public void cancelFavoriteSuccess(AppDragAdapter appDragAdapter, AppService appService) {
    }

    @Override
    public void showGuestAppServiceList(List<AppService> guestAppServiceList) {
    }

    @Override
    public void showAppGroupByCategoryList(List<AppGroupByCategory> appGroupByCategoryList) {
    }

    /**
     * The service display setting arrives as a plain String and is dropped like the lists.
     */
    @Override
    public void showServiceDisplay(String serviceDisplayBean) {
    }

    @Override
    public void showServiceBanner(List<Poster> posters) {
    }

    @Override
    public void showTenantNews(List<FreshItem> list) {
    }

    /**
     * Both overloads of toast and of each alert (text or string resource id) do nothing, so a
     * failing request made through this view shows no message.
     */
    @Override
    public void toast(String msg) {
    }

    @Override
    public void toast(int resId) {
    }

    @Override
    public void alertSuccess(String msg) {
    }

    @Override
    public void alertSuccess(int resId) {
    }

    @Override
    public void alertWarn(String msg) {
    }

    @Override
    public void alertWarn(int resId) {
    }
}
