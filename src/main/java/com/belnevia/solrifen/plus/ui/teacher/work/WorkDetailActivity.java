/*
 * Shows a teacher one workflow item, either a task (to do or done) or a flow the user started, and
 * lets them pass or refuse it, or open the linked service. Intent extras read at creation choose
 * the mode held in `from`. `onResume` asks the presenter for fresh data each time, and the
 * presenter answers through the `showDetailResult`, `showFlowDetailResult`, `showDealedDialog`,
 * `onQuickDealSuccess` and `onReadedSuccess` callbacks. `showDetailResult` stores the service URLs
 * and sets `visited`, and later clicks and reloads depend on both. Results leave the screen by
 * posting EventBus events and then finishing.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.FlowDetailBean;
import com.belnevia.solrifen.plus.model.TaskDetailBean;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.TaskDetailAdapter;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.WorkFlowAdapter;
import com.belnevia.solrifen.plus.ui.teacher.work.itemtype.DynamicTeacherUndoWork;
import com.belnevia.solrifen.user.bean.event.DoneTaskReadedEvent;
import com.belnevia.solrifen.user.bean.event.QuickDealEvent;
import com.belnevia.solrifen.user.bean.event.TaskDoneEvent;
import com.belnevia.solrifen.user.bean.event.TaskReadedEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtils;
import unnamed.WorkDetailPresenter;
import unnamed.UrlRouter;

public class WorkDetailActivity extends MvpActivity implements WorkDetailContract.View {
    public static final String TASKID = "taskid";
    public static final String SERVICE_ID = "serviceId";
    public static final String FLOWINSTANCEID = "flowInstanceId";
    public static final String FROM = "from";
    public static final String MARK_READ = "mark_read";

    /**
     * Read as an int, defaulting to 0 when the extra is absent.
     */
    public static final String QUICK_DEAL = "quick_deal";
    //待办
    public static final String TODO = "todo";
    //已办
    public static final String DONE = "done";
    //由我发起
    public static final String FROM_ME = "from_me";
    /**
     * Rebuilt by either result callback whenever it receives a non-empty list of flow records.
     */
    WorkFlowAdapter teacherWorkUndoAdapter;

    private int pre_canquick_deal;
    private boolean markreaded;
    /**
     * Stays false until the first `showDetailResult` finishes, so only later reloads from
     * `onResume` can take that method's early-close branch.
     */
    private boolean visited;//是否是完成任务后再跳转

    private String taskId;
    private String serviceId;
    private String flowInstanceId;
    private String from;

    /**
     * Filled by each `showDetailResult` and read by the click handler. In `FROM_ME` mode they are
     * never set.
     */
    private String pcServiceDealUrl;
    private String mobileServiceDealUrl;
    private String pcServiceViewUrl;
    private String mobileServiceViewUrl;

    /**
     * Created in `getPreDatas`, so that call must come before `markTaskAsRead` and `getDetail`.
     */
    private WorkDetailPresenter presenter;

    /**
     * These fields are assigned by `ButterKnife.bind` in `onCreate` and are null before that call.
     */
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_source_date)
    TextView tvSourceDate;
    @BindView(R.id.recyclerview_detail)
    RecyclerView recyclerviewDetail;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.rl_states)
    RelativeLayout rlStates;
    @BindView(R.id.tv_emergency)
    TextView tvEmergency;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_no_support)
    RelativeLayout llNoSupport;
    @BindView(R.id.ll_hadle)
    LinearLayout llHadle;

    /**
     * The order matters: the layout must exist before binding, and the extras (which also create
     * the presenter) must be read before the read mark. For example, `from` = "done" with
     * `mark_read` true sends one read mark here, while `from` = "from_me" never sends one.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_work_detail);
        ButterKnife.bind(this);
        getPreDatas();
        initViews();
        if ((TextUtils.equals(TODO, from) || TextUtils.equals(DONE, from)) && markreaded) {
            markTaskAsRead();
        }
    }

    /**
     * Reloads on every return to the foreground, including the first start, so coming back from a
     * service page refreshes the state.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDetail();
    }


    /**
     * Missing extras give 0, false or null.
     */
    private void getPreDatas() {
        pre_canquick_deal = getIntent().getIntExtra(QUICK_DEAL, 0);
        markreaded = getIntent().getBooleanExtra(MARK_READ, false);
        taskId = getIntent().getStringExtra(TASKID);
        serviceId = getIntent().getStringExtra(SERVICE_ID);
        flowInstanceId = getIntent().getStringExtra(FLOWINSTANCEID);
        from = getIntent().getStringExtra(FROM);
        presenter = new WorkDetailPresenter(this);
    }

    /**
     * To-do and done tasks load by service, task and flow-instance IDs. Flows started by the user
     * load without the task ID. Any other `from` value loads nothing.
     */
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

    /**
     * The detail list gets its layout manager later, in `showDetailResult`.
     */
    public void initViews() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
    }

    /**
     * True from API 19 (KitKat) upward.
     */
    @Override
    public boolean isNeedFixStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return false;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_nopass, R.id.tv_pass, R.id.tv_title_right, R.id.ll_no_support})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Only the dialog's confirm button sends "PASS"; the cancel button does nothing. The
            // outcome comes back through `onQuickDealSuccess`.
            case R.id.tv_pass:
                DialogUtils.showTwoButtonAlert(this, "审核通过", null, "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.quickDealTask(serviceId, taskId, flowInstanceId, "PASS");
                    }
                }, Color.parseColor("#52C7CA"), "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, Color.parseColor("#030303"));
                break;

            // Same flow as the pass button, but it sends "REFUSE".
            case R.id.tv_nopass:
                DialogUtils.showTwoButtonAlert(this, "审核不通过", null, "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.quickDealTask(serviceId, taskId, flowInstanceId, "REFUSE");
                    }
                }, Color.parseColor("#52C7CA"), "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, Color.parseColor("#030303"));
                break;
            // First moves the matching cached service into the recent-use list. The IDs are
            // compared ignoring case, and the search stops at the first match.
            case R.id.tv_title_right:
                if (!TextUtils.isEmpty(serviceId)) {
                    List<AppService> appServices = TeacherVersionUtils.loadCachedAppServices();
                    for (AppService as : appServices) {
                        if (serviceId.equalsIgnoreCase(as.getAppId())) {
                            ApplicationOpenHelper.saveRecentUseServiceList(as);
                            break;
                        }
                    }
                }
                // URL priority is mobile view, then PC view, then mobile deal, then PC deal. PC
                // URLs open in `NoSupportActivity`. For example, with only the PC view and mobile
                // deal URLs set, the PC view URL wins.
                if (!TextUtils.isEmpty(mobileServiceViewUrl)) {
                    UrlRouter.handleMampUrl(this, mobileServiceViewUrl);
                } else if (!TextUtils.isEmpty(pcServiceViewUrl)) {
                    Intent intent = new Intent(this, NoSupportActivity.class);
                    intent.putExtra("url", pcServiceViewUrl);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(mobileServiceDealUrl)) {
                    UrlRouter.handleMampUrl(this, mobileServiceDealUrl);
                } else {
                    Intent intent = new Intent(this, NoSupportActivity.class);
                    intent.putExtra("url", pcServiceDealUrl);
                    startActivity(intent);
                }
                break;
            // This bar only uses the deal URLs, trying the mobile one before the PC one.
            case R.id.ll_no_support:
                if (!TextUtils.isEmpty(serviceId)) {
                    List<AppService> appServices = TeacherVersionUtils.loadCachedAppServices();
                    for (AppService as : appServices) {
                        if (serviceId.equalsIgnoreCase(as.getAppId())) {
                            ApplicationOpenHelper.saveRecentUseServiceList(as);
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(mobileServiceDealUrl)) {
                    UrlRouter.handleMampUrl(this, mobileServiceDealUrl);
                } else {
                    Intent intent = new Intent(this, NoSupportActivity.class);
                    intent.putExtra("url", pcServiceDealUrl);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showDetailResult(TaskDetailBean taskDetailBean) {
        // Closes the screen when a reloaded to-do task is no longer "ACTIVE". For example, the
        // user opens the service, handles the task and returns, so `onResume` reloads it.
        // `visited` is now true and the state has changed, so `TaskDoneEvent` is posted and the
        // screen finishes. On the first load `visited` is false, so a finished task is still
        // shown.
        if (!TextUtils.isEmpty(taskDetailBean.getTaskState()) && visited && TextUtils.equals(from, TODO) && !TextUtils.equals("ACTIVE", taskDetailBean.getTaskState())) {
            EventBus.getDefault().post(new TaskDoneEvent());
            finish();
            return;
        }
        rl_container.setVisibility(View.VISIBLE);
        // These are overwritten on every load, so the click handler always uses the latest URLs.
        pcServiceDealUrl = taskDetailBean.getPcServiceDealUrl();
        mobileServiceDealUrl = taskDetailBean.getMobileServiceDealUrl();
        pcServiceViewUrl = taskDetailBean.getPcServiceViewUrl();
        mobileServiceViewUrl = taskDetailBean.getMobileServiceViewUrl();
        // A task to do with a canQuickDeal of 1 or 2 shows the pass and refuse bar. Nothing here
        // hides it again on a later reload.
        if (TextUtils.equals(from, TODO) && (taskDetailBean.getCanQuickDeal() == 1 || taskDetailBean.getCanQuickDeal() == 2)) {
            llHadle.setVisibility(View.VISIBLE);
        }
        tvTaskName.setText(taskDetailBean.getTaskName());
        // Only 1 shows the urgent badge; any other value hides it.
        if (taskDetailBean.getIsUrgent() == 1) {
            tvEmergency.setVisibility(View.VISIBLE);
        } else {
            tvEmergency.setVisibility(View.GONE);
        }
        // Shows "来自于 origin · time", or just the time when the origin is empty.
        if (!TextUtils.isEmpty(taskDetailBean.getOriginName())) {
            tvSourceDate.setText("来自于 " + taskDetailBean.getOriginName() + " · " + taskDetailBean.getReceiveTime());
        } else {
            tvSourceDate.setText(taskDetailBean.getReceiveTime());
        }

        if (!CollectionUtils.isEmpty(taskDetailBean.getKeyValueInfo())) {
            llDetail.setVisibility(View.VISIBLE);
            TaskDetailAdapter adapter = new TaskDetailAdapter(this, taskDetailBean.getKeyValueInfo());
            recyclerviewDetail.setLayoutManager(new LinearLayoutManager(this));
            recyclerviewDetail.setAdapter(adapter);
            // Reloads reuse the same RecyclerView, so the spacing is only added when none exists;
            // otherwise it would stack up again after each resume.
            if (recyclerviewDetail.getItemDecorationCount() == 0) {
                recyclerviewDetail.addItemDecoration(new DynamicTeacherUndoWork.SpacesDecoration(20));
            }
        } else {
            llDetail.setVisibility(View.GONE);
        }
        // For to-do tasks this bar is the opposite of the quick-deal bar. With `canQuickDeal` 0 it
        // is visible, and with 1 or 2 it is hidden. Done tasks never show it.
        if (TextUtils.equals(from, TODO)) {
            if (taskDetailBean.getCanQuickDeal() == 1 || taskDetailBean.getCanQuickDeal() == 2) {
                llNoSupport.setVisibility(View.GONE);
            } else {
                llNoSupport.setVisibility(View.VISIBLE);
            }
        } else {
            llNoSupport.setVisibility(View.GONE);
        }

        // An empty or missing list leaves the adapter that was already set.
        if (!CollectionUtils.isEmpty(taskDetailBean.getFlowRecords())) {
            teacherWorkUndoAdapter = new WorkFlowAdapter(this, taskDetailBean.getFlowRecords());
            recyclerView.setAdapter(teacherWorkUndoAdapter);
        }
        // "COMPLETE" shows green text and "ACTIVE" shows amber text. Any other state leaves the
        // earlier text and colour in place.
        if (TextUtils.equals("COMPLETE", taskDetailBean.getFlowState())) {
            tvState.setText("已办结");
            tvState.setTextColor(Color.parseColor("#00C563"));
        } else if (TextUtils.equals("ACTIVE", taskDetailBean.getFlowState())) {
            tvState.setText("未办结");
            tvState.setTextColor(Color.parseColor("#FFB950"));
        }
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setTag(taskDetailBean.getServiceOpenUrl());
        // Set last, so the early-close check applies from the next result onward.
        visited = true;
    }

    @Override
    public void showDealedDialog() {
        // The task is only dropped from the to-do list, via `TaskDoneEvent`, and the screen closed
        // when the user taps the button.
        DialogUtils.showOneButtonAlert(this, "当前任务已经由其他人办理完毕", "任务将从您的待办列表中移除", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TaskDoneEvent());
                finish();
            }
        }, Color.parseColor("#52C7CA"));
    }

    /**
     * Used in `FROM_ME` mode. It hides the urgent badge, the no-support bar and the key-value
     * list, because it has no task data for them. It also hides the title-right button, so the
     * service URLs stay unset.
     */
    @Override
    public void showFlowDetailResult(FlowDetailBean flowDetailBean) {
        rl_container.setVisibility(View.VISIBLE);
        tvTaskName.setText(flowDetailBean.getSubject());
        tvEmergency.setVisibility(View.GONE);
        llNoSupport.setVisibility(View.GONE);
        llDetail.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(flowDetailBean.getOriginName())) {
            tvSourceDate.setText("来自于 " + flowDetailBean.getOriginName() + " · " + flowDetailBean.getCreateTime());
        } else {
            tvSourceDate.setText(flowDetailBean.getCreateTime());
        }


        if (!CollectionUtils.isEmpty(flowDetailBean.getFlowRecords())) {
            teacherWorkUndoAdapter = new WorkFlowAdapter(this, flowDetailBean.getFlowRecords());
            recyclerView.setAdapter(teacherWorkUndoAdapter);
        }
        if (TextUtils.equals("COMPLETE", flowDetailBean.getFlowState())) {
            tvState.setText("已办结");
            tvState.setTextColor(Color.parseColor("#00C563"));
        } else if (TextUtils.equals("ACTIVE", flowDetailBean.getFlowState())) {
            tvState.setText("未办结");
            tvState.setTextColor(Color.parseColor("#FFB950"));
        }
        tvTitleRight.setVisibility(View.GONE);
    }

    @Override
    public void onQuickDealSuccess(String quickDealMode) {
        // Passes the mode string on to subscribers and then closes the screen.
        EventBus.getDefault().post(new QuickDealEvent(quickDealMode));
        finish();
    }

    @Override
    public void onReadedSuccess() {
        // The event type follows the mode: to-do and done tasks post different events, and any
        // other mode posts none.
        if (TextUtils.equals(from, TODO)) {
            EventBus.getDefault().post(new TaskReadedEvent());
        }
        if (TextUtils.equals(from, DONE)) {
            EventBus.getDefault().post(new DoneTaskReadedEvent());
        }
    }

    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        // Keeps the normal, non-fullscreen status bar behaviour.
        return false;
    }
}
