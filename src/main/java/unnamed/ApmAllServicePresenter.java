/*
 * Loads the current user's apps grouped by category and passes them to the view, falling back to a
 * list read from local storage. getAppGroupByCategoryList sends the request through
 * makeAmpRequest. On failure, onErrorReturnItem wraps the cached list in a WrapperAmp, and the
 * observer's onError also shows that list. getCachedGroupByCategory parses the stored JSON on each
 * call.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.plus.model.WrapperAmp;
import com.belnevia.solrifen.plus.ui.teacher.service.ApmAllServiceContract;

import java.util.ArrayList;
import java.util.List;

public class ApmAllServicePresenter extends BasePresenter<ApmAllServiceContract.View>
        implements ApmAllServiceContract.Presenter {

    public ApmAllServicePresenter(@NonNull ApmAllServiceContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void getAppGroupByCategoryList() {
        // When the upstream call errors, the stream emits the cached list wrapped in WrapperAmp in
        // place of the error, so cached data reaches the view.
        makeAmpRequest("app/userAppListGroupByCategory",
                mBaseOpenApi.getAppGroupByCategoryList(ApiManager.getCookieParams())
                        .onErrorReturnItem(new WrapperAmp(getCachedGroupByCategory())),
                new ApiObserver<List<AppGroupByCategory>>() {
                    @Override
                    public void onNextDo(List<AppGroupByCategory> appGroupByCategories) {
                        // Delivery is skipped whenever mBaseView is null, here and in onError.
                        if (mBaseView != null)
                            mBaseView.showAppGroupByCategoryList(appGroupByCategories);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first; then the view gets the
                        // cached list.
                        super.onError(e);
                        if (mBaseView != null)
                            mBaseView.showAppGroupByCategoryList(getCachedGroupByCategory());
                    }
                });
    }

    @Override
    public List<AppGroupByCategory> getCachedGroupByCategory() {
        // The key is the user id followed by "app_service_label", so each user has a separate
        // entry; for user id "42" the key is "42app_service_label". A missing entry yields "".
        String json = CacheFactory.loadSpCache(SystemManager.getInstance().getUserId()
                + "app_service_label", String.class, "");
        // Null or empty JSON returns an empty list rather than null.
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseArray(json, AppGroupByCategory.class);
        } else {
            return new ArrayList<>(0);
        }
    }
}
