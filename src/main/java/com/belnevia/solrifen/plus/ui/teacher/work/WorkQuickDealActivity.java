/*
 * Shows one workflow task in two tabs and lets the user open the task's service page. Intent
 * extras read in onCreate decide which task is shown and which list it came from. Each onResume
 * asks the presenter for the detail again, and the presenter answers through the
 * WorkDetailContract.View callbacks. showDetailResult stores four service URLs and rebuilds the
 * tab pages. The other callbacks post EventBus events about the task's state, and several of them
 * also close the activity. A task opened from the to-do or done list with the read flag set is
 * also marked read when the activity is created.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.FlowDetailBean;
import com.belnevia.solrifen.plus.model.TaskDetailBean;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.user.bean.event.DoneTaskReadedEvent;
import com.belnevia.solrifen.user.bean.event.QuickDealEvent;
import com.belnevia.solrifen.user.bean.event.TaskDoneEvent;
import com.belnevia.solrifen.user.bean.event.TaskReadedEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.UrlRouter;
import unnamed.WorkDetailPresenter;

public class WorkQuickDealActivity extends MvpActivity implements WorkDetailContract.View {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    public static final String QUICK_DEAL = "quick_deal";
    public static final String MARK_READ = "mark_read";
    public static final String TASKID = "taskid";
    public static final String SERVICE_ID = "serviceId";
    public static final String FLOWINSTANCEID = "flowInstanceId";
    public static final String FROM = "from";
    public static final String TODO = "todo";
    public static final String DONE = "done";
    public static final String FROM_ME = "from_me";
    private int pre_canquick_deal;
    private boolean markreaded;
    private String taskId;
    private String serviceId;
    private String flowInstanceId;
    private String from;
    private WorkDetailPresenter presenter;

    @BindView(R.id.ll_CustomOperation)
    LinearLayout llCustomOperation;
    @BindView(R.id.ll_hadle)
    LinearLayout llHadle;
    private MyAdapter pageAdapter;
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * The titles follow the same order as the two fragments added in setData.
     */
    private String[] titles = {"办理信息", "流转记录"};

    /**
     * Stays false until the first detail result arrives. This lets showDetailResult tell a reload
     * after resume apart from the first load.
     */
    private boolean visited;

    private String pcServiceViewUrl;
    private String mobileServiceViewUrl;
    private String pcServiceDealUrl;
    private String mobileServiceDealUrl;

    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        return false;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_work_quick_deal);
        ButterKnife.bind(this);
        getPreDatas();
        initViews();
        if (TextUtils.equals(TODO, from) || TextUtils.equals(DONE, from)) {
            if (markreaded) {
                markTaskAsRead();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail reloads on every resume, so coming back from the service page shows the
        // task's current state.
        getDetail();
    }

    private void getPreDatas() {
        pre_canquick_deal = getIntent().getIntExtra(QUICK_DEAL, 0);
        markreaded = getIntent().getBooleanExtra(MARK_READ, false);
        taskId = getIntent().getStringExtra(TASKID);
        serviceId = getIntent().getStringExtra(SERVICE_ID);
        flowInstanceId = getIntent().getStringExtra(FLOWINSTANCEID);
        from = getIntent().getStringExtra(FROM);
        presenter = new WorkDetailPresenter(this);
    }

    private void getDetail() {
        switch (from) {
            case TODO:
                presenter.getTaskDetail(serviceId, taskId, flowInstanceId);
                break;
            case DONE:
                presenter.getTaskDetail(serviceId, taskId, flowInstanceId);
                break;
            case FROM_ME:
                presenter.getFlowDetail(serviceId, flowInstanceId);
                break;
        }
    }

    private void markTaskAsRead() {
        presenter.markTaskAsRead(serviceId, taskId, flowInstanceId);
    }

    public void initViews() {
        super.initView();
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Before a page opens, the cached app service whose app id matches serviceId
                // (ignoring case) is saved as recently used. Only the first match is saved, and an
                // empty serviceId skips this step.
                if (!TextUtils.isEmpty(serviceId)) {
                    List<AppService> appList = TeacherVersionUtils.loadCachedAppServices();
                    for (AppService service : appList) {
                        if (serviceId.equalsIgnoreCase(service.getAppId())) {
                            ApplicationOpenHelper.saveRecentUseServiceList(service);
                            break;
                        }
                    }
                }
                // 依次尝试：移动端查看地址、PC端查看地址、移动端办理地址、PC端办理地址
                if (!TextUtils.isEmpty(mobileServiceViewUrl))
                    UrlRouter.handleMampUrl(this, mobileServiceViewUrl);
                else if (!TextUtils.isEmpty(pcServiceViewUrl)) {
                    // A PC view URL does not go through UrlRouter. It is opened in
                    // NoSupportActivity, passed in the "url" extra.
                    Intent intent = new Intent(this, NoSupportActivity.class);
                    intent.putExtra("url", pcServiceViewUrl);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(mobileServiceDealUrl))
                    UrlRouter.handleMampUrl(this, mobileServiceDealUrl);
                else {
                    Intent intent = new Intent(this, NoSupportActivity.class);
                    intent.putExtra("url", pcServiceDealUrl);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showDetailResult(TaskDetailBean data) {
        if (!TextUtils.isEmpty(data.getTaskState()) && visited) {
            if (TextUtils.equals(from, TODO) && !TextUtils.equals("ACTIVE", data.getTaskState())) {
                EventBus.getDefault().post(new TaskDoneEvent());
                finish();
                return;
            }
        }
        // The URLs are refreshed on each result, so the title-right button uses the latest ones.
        pcServiceDealUrl = data.getPcServiceDealUrl();
        mobileServiceDealUrl = data.getMobileServiceDealUrl();
        pcServiceViewUrl = data.getPcServiceViewUrl();
        mobileServiceViewUrl = data.getMobileServiceViewUrl();
        setData(data);
        visited = true;
    }

    @Override
    public void showFlowDetailResult(FlowDetailBean data) {
    }

    private void setData(TaskDetailBean data) {
        // 办理信息构造
        mFragments.clear();
        mFragments.add(TaskDetailFragment.newInstance(data));
        mFragments.add(TaskFlowFragment.newInstance(data));
        pageAdapter = new MyAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setViewPager(viewPager, titles);

    }

    /**
     * Holds the same list object as the activity, so its pages are whatever mFragments contains.
     * The count is 0 if the list is null.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    @Override
    public void showDealedDialog() {
        // Shown when the presenter reports that someone else already handled the task. The button
        // posts TaskDoneEvent and then closes the activity.
        DialogUtils.showOneButtonAlert(this, "当前任务已经由其他人办理完毕", "任务将从您的待办列表中移除", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TaskDoneEvent());
                finish();
            }
        }, Color.parseColor("#52C7CA"));
    }

    @Override
    public void onQuickDealSuccess(String deal_result) {
        // Forwards the result string inside a QuickDealEvent, then closes the activity.
        EventBus.getDefault().post(new QuickDealEvent(deal_result));
        finish();
    }

    @Override
    public void onReadedSuccess() {
        if (TextUtils.equals(from, TODO)) {
            EventBus.getDefault().post(new TaskReadedEvent());
        }
        if (TextUtils.equals(from, DONE)) {
            EventBus.getDefault().post(new DoneTaskReadedEvent());
        }
    }
}
