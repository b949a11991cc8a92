/*
 * On start, loads the application lists on a long-running pool thread and takes the logged-in or
 * guest path from the cached is_login flag. A logged-in user gets favourite, recommended and
 * label-grouped apps. All of them are gathered in appInfoHashSet, recommended apps are stripped
 * out of each label group, and each list goes to the view. One app in the recommended list and one
 * in the favourite list are marked with a tip view id. One second later the view is asked to show
 * the next tip. A guest gets only the guest list.
 */
package com.belnevia.solrifen.campus.mvp.presenter.app;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.AppWithLabel;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;
import com.belnevia.solrifen.campus.mvp.view.app.IApplicationView;

import java.util.HashSet;
import java.util.List;

import unnamed.ListUtils;

/**
 * 应用模块 中间代理
 */

public class ApplicationPresenter extends BaseCommPresenter<IApplicationView> {

    /**
     * Gathers every app passed to the view in the logged-in path. It is never cleared here, so
     * repeated startShow calls keep adding to it, with duplicates merged by AppInfo equality.
     */
    public HashSet<AppInfo> appInfoHashSet = new HashSet<>();
    private List<AppInfo> userAppList;

    public List<AppInfo> getUserAppList() {
        return userAppList;
    }

    private List<AppInfo> recommendAppList;
    private List<AppWithLabel> appWithLabelList;
    private List<AppInfo> guestAppList;
    @Override
    protected void startShow() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                AppProtocol appProtocol = new AppProtocol();

                // Defaults to false when nothing is cached, so a fresh install takes the guest
                // branch.
                boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
                if (isLogin) {
                    userAppList = appProtocol.getUserStoreApplications();
                    recommendAppList = appProtocol.getRecommendApplications();
                    appWithLabelList = appProtocol.getUserApplicationsGroupByServiceLabel();

                    boolean recommentTipFlag = false;
                    //补充提示
                    if (!ListUtils.isEmpty(recommendAppList) && (userAppList == null || userAppList.size() <= 4)) {
                        // The tip flag is raised when recommendations exist and favourites are
                        // null or number at most four.
                        recommentTipFlag = true;
                        // The second recommended app carries the tip anchor, or the first when
                        // only one exists; for example size 1 picks index 0 and size 3 picks index
                        // 1.
                        AppInfo recommendApp = recommendAppList.get(recommendAppList.size() < 2 ? 0 : 1);
                        recommendApp.tipViewId = R.id.recommend_app_view;
                    }

                    if (recommendAppList != null) {
                        appInfoHashSet.addAll(recommendAppList);
                        mView.refreshRecommendApp(recommendAppList);
                    }

                    if (appWithLabelList != null) {
                        for (AppWithLabel appWithLabel : appWithLabelList) {
                            List<AppInfo> appList = appWithLabel.getApps();
                            if (appList != null) {
                                appInfoHashSet.addAll(appList);
                            }
                            // This runs after addAll, so the hash set still holds apps that are
                            // removed here; each label group then shows only apps that are not
                            // already recommended.
                            if (appList != null && recommendAppList != null) {
                                appList.removeAll(recommendAppList);
                            }
                        }

                        mView.refreshServiceLabelApp(appWithLabelList);
                    }

                    if (userAppList != null) {
                        if (userAppList.size() == 0){
                            // An empty favourite list also raises the tip flag, even with no
                            // recommendations.
                            recommentTipFlag = true;
                        }else{
                            // Same index rule as for recommendations: the second favourite, or the
                            // first when there is just one.
                            int tempIndex =1;
                            if (userAppList.size()<2){
                                tempIndex=0;
                            }
                            userAppList.get(tempIndex).tipViewId = R.id.my_app_view;
                        }
                        appInfoHashSet.addAll(userAppList);
                        mView.refreshFavorApp(userAppList);
                    }
                    // A final copy is needed so the anonymous Runnable can capture the flag.
                    final boolean finalRecommentTipFlag = recommentTipFlag;
                    // Runs 1000 ms later with the flag worked out above, after the view has been
                    // given the lists.
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.showNextKnownTipView(finalRecommentTipFlag);
                        }
                    }, 1000);

                } else {
                    // In the guest path no tips or hash-set entries are produced; a null result
                    // leaves the view untouched.
                    guestAppList = appProtocol.getGuestApplications();
                    if (guestAppList != null) {
                        mView.refreshGuestApp(guestAppList);
                    }
                }
            }
        });
    }
}
