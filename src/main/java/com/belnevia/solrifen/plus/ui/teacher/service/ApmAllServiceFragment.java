/*
 * Shows every app service as a list of category groups, each under a sticky label, with a
 * recent-use group added at the top. On creation the fragment draws the presenter's cached groups
 * and then asks the presenter for a fresh list. showAppGroupByCategoryList draws that list and
 * refreshes the app cache with it. When a recent-use event arrives, the recent group is updated
 * after a one-second delay. groupAdapter and labItemDecoration share position numbers, so each
 * time the list changes, the label keys are rebuilt from the same list.
 */
package com.belnevia.solrifen.plus.ui.teacher.service;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.service.adapter.AppGroupAdapter;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.user.bean.event.SaveRecentUseAppServiceEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApmAllServicePresenter;

public class ApmAllServiceFragment extends MvpFragment implements ApmAllServiceContract.View {

    ApmAllServicePresenter presenter;

    ApmTitleBar titleBar;
    RecyclerView recyclerView;
    /**
     * Category id that marks the synthetic recent-use group, so the event handler can find it
     * among the adapter's groups.
     */
    private final String RECENT_USE_SERVICE_LIST = "RecentUseServiceList";
    AppGroupAdapter groupAdapter;
    LabItemDecoration labItemDecoration;

    public static ApmAllServiceFragment newInstance() {
        return new ApmAllServiceFragment();
    }

    /**
     * Casts the host to ContainerActivity, so this fragment can only be hosted by that activity
     * type.
     */
    @Override
    public void inject() {
        ((ContainerActivity) getActivity()).fixStatusBar();

        presenter = new ApmAllServicePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. The work is postDelayed by 1000 ms, and the guard drops it if the
     * fragment has been detached or its views were never built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveRecentUseAppServiceEvent(SaveRecentUseAppServiceEvent event) {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || recyclerView == null) {
                    return;
                }


                // Fetches at most 8 recently used services.
                List<AppService> appList = ApplicationOpenHelper.getRecentUseServiceList(8);
                if (appList != null && !appList.isEmpty()) {
                    // Searches for an existing recent group; it stays -1 when none is found, and
                    // the new group is then inserted at index 0.
                    int deletePosition = -1;
                    for (int i = 0; i < groupAdapter.getData().size(); i++) {
                        if (TextUtils.equals(groupAdapter.getData().get(i).getCategoryId(), RECENT_USE_SERVICE_LIST)) {
                            deletePosition = i;
                            break;
                        }
                    }
                    AppGroupByCategory appGroupByCategory = new AppGroupByCategory("最近使用", appList);
                    appGroupByCategory.setCategoryId(RECENT_USE_SERVICE_LIST);
                    if (deletePosition >= 0) {
                        groupAdapter.updateUseService(deletePosition, appGroupByCategory);
                    } else {
                        groupAdapter.addUseService(0, appGroupByCategory);
                    }
                }

                // Label positions: only groups that contain apps get a header
                Map<Integer, String> keys = new HashMap<>();
                for (int i = 0; i < groupAdapter.getData().size(); i++) {
                    AppGroupByCategory group = groupAdapter.getData().get(i);
                    if (group != null && group.getApps() != null && !group.getApps().isEmpty()) {
                        keys.put(i, group.getCategoryName());
                    }
                }
                labItemDecoration.setKeys(keys);

                // With recent apps present, the whole list is rebuilt from the presenter's cache,
                // and that rebuild prepends a new recent group and recomputes the keys again.
                if (appList != null && !appList.isEmpty()) {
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

    private void initViews() {
        titleBar = (ApmTitleBar) mBaseRootView.findViewById(R.id.id_apm_title_bar);

        recyclerView = (RecyclerView) mBaseRootView.findViewById(R.id.id_recycler_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Builds the label decoration with a 5dp top gap, a 45dp white label row with 16sp text,
        // and a 0.5dp bottom divider.
        labItemDecoration = new LabItemDecoration.Builder<>(getContext())
                .setLabTopDivProperty2(UIUtils.dip2px(5), Color.parseColor("#F0F2F5"), 0, 0)
                .setLabProperty2(UIUtils.dip2px(45), Color.WHITE, UIUtils.dip2px(16), 0, 16, Color.parseColor("#1F242B"), true)
                .setLabBottomDivProperty2(UIUtils.dip2px(0.5F), Color.parseColor("#F0F2F5"), 0, 0)
                .build();
        recyclerView.addItemDecoration(labItemDecoration);
        groupAdapter = new AppGroupAdapter();
        // Fixed size is valid because the RecyclerView's own bounds don't depend on how many
        // groups it holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(groupAdapter);
    }

    private void initListeners() {
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                // The left title button closes the host activity; the right button does nothing.
                getActivity().finish();
            }

            @Override
            public void onBarRightClick() {

            }
        });
    }

    /**
     * Draws the cached groups first so the screen isn't empty, then requests a fresh list, which
     * arrives through showAppGroupByCategoryList.
     */
    private void initData() {
        LoginV6Helper.validate();
        List<AppGroupByCategory> appGroups = presenter.getCachedGroupByCategory();
        showAppGroupByCategory(appGroups);

        presenter.getAppGroupByCategoryList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apm_all_service;
    }

    /**
     * Copies the input before inserting the recent group, so the caller's list, which may be the
     * presenter's cache, is not modified. The argument must not be null, because the ArrayList
     * copy constructor throws on null.
     */
    public void showAppGroupByCategory(List<AppGroupByCategory> appGroups) {
        List<AppGroupByCategory> appGroupsCale = new ArrayList<>(appGroups);

        List<AppService> appList = ApplicationOpenHelper.getRecentUseServiceList(8);
        if (appList != null && !appList.isEmpty()) {
            AppGroupByCategory appGroupByCategory = new AppGroupByCategory("最近使用", appList);
            appGroupByCategory.setCategoryId(RECENT_USE_SERVICE_LIST);
            appGroupsCale.add(0, appGroupByCategory);
        }

        // Label positions: only groups that contain apps get a header
        Map<Integer, String> keys = new HashMap<>();
        // The keys come from the same list given to the adapter, so label positions match the
        // adapter positions.
        for (int i = 0; i < appGroupsCale.size(); i++) {
            AppGroupByCategory group = appGroupsCale.get(i);
            if (group != null && group.getApps() != null && !group.getApps().isEmpty()) {
                keys.put(i, group.getCategoryName());
            }
        }
        labItemDecoration.setKeys(keys);

        groupAdapter.setAppGroupList(appGroupsCale);
    }

    @Override
    public void showAppGroupByCategoryList(List<AppGroupByCategory> appGroups) {
        showAppGroupByCategory(appGroups);

        TeacherVersionUtils.refreshAppCache(appGroups, true);
    }
}
