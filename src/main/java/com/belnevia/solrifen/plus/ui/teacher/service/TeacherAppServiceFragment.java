/*
 * Shows app services as stacked category sections, each with a label and a grid of apps, inside a
 * container with refresh gestures turned off. Each non-empty category, including a recent-use
 * group always placed first, gets its own inflated section and grid adapter. The adapters are kept
 * in mAppGridViewAdapterList in container order. A recent-use event either updates the recent
 * adapter in place or rebuilds every section from the presenter's cache. initData must create that
 * list before the first render, because rendering clears it.
 */
package com.belnevia.solrifen.plus.ui.teacher.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.service.adapter.TeacherAppGridViewAdapter;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.SaveRecentUseAppServiceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TeacherAppServicePresenter;

public class TeacherAppServiceFragment extends MvpFragment implements TeacherAppServiceContract.View {

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    TeacherAppServicePresenter presenter;

    @BindView(R.id.ll_service_category_container)
    LinearLayout llServiceCategoryContainer;

    /**
     * One adapter for each rendered section, in the order the sections were added to the
     * container; it is rebuilt each time the sections are rendered.
     */
    private List<TeacherAppGridViewAdapter> mAppGridViewAdapterList;

    private final String RECENT_USE_SERVICE_LIST = "RecentUseServiceList";

    public static TeacherAppServiceFragment newInstance() {
        return new TeacherAppServiceFragment();
    }

    @Override
    public void inject() {
        presenter = new TeacherAppServicePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_app_service;
    }

    /**
     * Delayed by 1000 ms on the main thread. It does nothing if initData hasn't run yet or the
     * views were unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveRecentUseAppServiceEvent(SaveRecentUseAppServiceEvent event) {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAppGridViewAdapterList == null || llServiceCategoryContainer == null) {
                    return;
                }


                List<AppService> appList = ApplicationOpenHelper.getRecentUseServiceList(8);
                boolean find = false;
                // Finds the recent section by its group id and swaps its app list in place,
                // without inflating the sections again.
                for (TeacherAppGridViewAdapter gridViewAdapter : mAppGridViewAdapterList) {
                    if (gridViewAdapter.getGroupId().equals(RECENT_USE_SERVICE_LIST)) {
                        gridViewAdapter.setListInfo(appList);
                        find = true;
                        break;
                    }
                }
                // No recent-use group shown yet: rebuild the whole list
                if (!find && !appList.isEmpty()) {
                    List<AppGroupByCategory> appGroups = presenter.getCachedGroupByCategory();
                    showAppGroupByCategory(appGroups);
                }
            }
        }, 1000);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    private void initViews() {
        // Turns off both pull-to-refresh and load-more, so the refresh layout only serves as a
        // scrolling container.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadmore(false);
    }

    private void initListeners() {

    }

    private void initData() {
        LoginV6Helper.validate();
        // Must come before showAppGroupByCategory, which calls clear() on this list.
        mAppGridViewAdapterList = new ArrayList<>();
        List<AppGroupByCategory> appGroups = presenter.getCachedGroupByCategory();
        showAppGroupByCategory(appGroups);

        presenter.getAppGroupByCategoryList();
    }

    public void showAppGroupByCategory(List<AppGroupByCategory> appGroups) {
        // Skips rendering when there is no data or the views are not bound.
        if (appGroups == null || llServiceCategoryContainer == null) {
            return;
        }

        List<AppGroupByCategory> appGroupsCale = new ArrayList<>(appGroups);

        // The recent group is always prepended, even when empty; the filter below drops it in that
        // case.
        AppGroupByCategory appGroupByCategory = new AppGroupByCategory("最近使用", ApplicationOpenHelper.getRecentUseServiceList(8));
        appGroupByCategory.setCategoryId(RECENT_USE_SERVICE_LIST);
        appGroupsCale.add(0, appGroupByCategory);

        // Clearing the views and the adapter list together keeps the container's sections aligned
        // with mAppGridViewAdapterList.
        llServiceCategoryContainer.removeAllViews();
        mAppGridViewAdapterList.clear();
        for (AppGroupByCategory appGroup : appGroupsCale) {
            // Only groups with apps become sections. For example, with recent(0), A(4) and B(0),
            // only A is rendered and the adapter list holds one entry.
            if (appGroup.getApps() != null && !appGroup.getApps().isEmpty()) {
                View appServiceCategoryView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.app_service_cateroty_teacher, null);
                TextView serviceLabel = (TextView) appServiceCategoryView.findViewById(R.id.serviceLabel);
                GridView serviceLabelAppGridView = (GridView) appServiceCategoryView.findViewById(R.id.serviceLabelAppGridView);
                // The adapter receives this fragment.
                TeacherAppGridViewAdapter adapter = new TeacherAppGridViewAdapter(this);
                serviceLabelAppGridView.setAdapter(adapter);
                serviceLabel.setText(appGroup.getCategoryName());
                adapter.setListInfo(appGroup.getApps());
                // The group id is what the recent-use handler matches against
                // RECENT_USE_SERVICE_LIST.
                adapter.setGroupId(appGroup.getCategoryId());
                llServiceCategoryContainer.addView(appServiceCategoryView);
                mAppGridViewAdapterList.add(adapter);
            }
        }
    }

    @Override
    public void showAppGroupByCategoryList(List<AppGroupByCategory> appGroups) {
        showAppGroupByCategory(appGroups);

        TeacherVersionUtils.refreshAppCache(appGroups, true);
    }
}
