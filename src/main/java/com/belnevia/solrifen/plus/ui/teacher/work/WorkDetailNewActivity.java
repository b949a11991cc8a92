/*
 * Shows a task or flow in detail to a teacher and lets them pass or refuse it, or open the related
 * service. onCreate reads the intent extras into fields, binds the views, sets up the flow list
 * and may mark the task as read. Each onResume asks the presenter again for task or flow detail,
 * based on the entry source. The presenter replies through the WorkDetailContract.View callbacks.
 * showDetailResult stores the service URLs that the title-right button follows. It also sets
 * visited, which lets a later reload close the screen once a to-do task is no longer ACTIVE.
 * EventBus events tell the list screens to refresh.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtils;
import unnamed.WorkDetailPresenter;
import unnamed.UrlRouter;

public class WorkDetailNewActivity extends MvpActivity implements WorkDetailContract.View {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.tv_emergency)
  TextView tvEmergency;
  @BindView(R.id.tv_state)
  TextView tvState;
  @BindView(R.id.rl_states)
  RelativeLayout rlStates;
  @BindView(R.id.ll_hadle)
  LinearLayout llHadle;
  @BindView(R.id.tv_task_name)
  TextView tvTaskName;
  @BindView(R.id.tv_source_date)
  TextView tvSourceDate;
  @BindView(R.id.ll_detail)
  LinearLayout llDetail;
  @BindView(R.id.recyclerview_detail)
  RecyclerView recyclerviewDetail;
  @BindView(R.id.tv_title_right)
  TextView tvTitleRight;
  @BindView(R.id.rl_container)
  RelativeLayout rl_container;

  /**
   * Replaced with a new adapter each time a result brings flow records.
   */
  WorkFlowAdapter teacherWorkUndoAdapter;

  private WorkDetailPresenter presenter;

  private String taskId;// 任务id
  private String serviceId;// 服务id
  private String flowInstanceId;// 流程id
  private int pre_canquick_deal;// 是否可以快速处理
  /**
   * from decides which request getDetail sends. The four URLs stay null until showDetailResult
   * fills them.
   */
  private String from, mobileServiceViewUrl, mobileServiceDealUrl, pcServiceViewUrl, pcServiceDealUrl;
  /**
   * visited turns true only at the end of the first showDetailResult, so the auto-close check
   * applies only to later reloads, such as returning from the service page.
   */
  private boolean markreaded,visited;

  // 进入的来源
  public static final String TODO = "todo";
  public static final String DONE = "done";
  public static final String FROM_ME = "from_me";

  // 标记已读还是快速处理
  public static final String MARK_READ = "mark_read";
  public static final String QUICK_DEAL = "quick_deal";

  /**
   * Intent extra keys, read in getPreDatas together with MARK_READ and QUICK_DEAL.
   */
  public static final String TASKID = "taskid";
  public static final String SERVICE_ID = "serviceId";
  public static final String FLOWINSTANCEID = "flowInstanceId";
  public static final String FROM = "from";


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
    setContentView(R.layout.activity_teacher_work_detail_new);
    ButterKnife.bind(this);
    // The presenter is created in getPreDatas, so this call must come before markTaskAsRead.
    // Binding must come before initViews, which uses recyclerView.
    getPreDatas();
    initViews();
    // 从待办或者已办进入且需要标记已读时
    if ((TextUtils.equals(TODO, from) || TextUtils.equals(DONE, from)) && markreaded) {
      // 标记已读
      markTaskAsRead();
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // The detail is reloaded on every resume, so it is fresh after the user returns from a service
    // page.
    getDetail();
  }

  private void getPreDatas() {
    // 获取intent信息
    pre_canquick_deal = getIntent().getIntExtra(QUICK_DEAL, 0);
    markreaded = getIntent().getBooleanExtra(MARK_READ, false);
    taskId = getIntent().getStringExtra(TASKID);
    // 获取serviceId
    serviceId = getIntent().getStringExtra(SERVICE_ID);
    flowInstanceId = getIntent().getStringExtra(FLOWINSTANCEID);
    from = getIntent().getStringExtra(FROM);

    // 初始化
    presenter = new WorkDetailPresenter(this);
  }

  // 获取任务详情
  private void getDetail() {
    // A switch on a null String throws NullPointerException, and any value other than the three
    // constants sends no request.
    switch (from) {
      case TODO:
        // To-do and done entries both request task detail. Tasks created by the user request flow
        // detail with no task id.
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

  // 标记已读
  private void markTaskAsRead() {
    presenter.markTaskAsRead(serviceId, taskId, flowInstanceId);
  }

  public void initViews() {
    // Calls the base class's own view setup, which is separate from this initViews.
    super.initView();

    // 设置纵向列表
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(OrientationHelper.VERTICAL);

    recyclerView.setLayoutManager(layoutManager);
    // Keeps the flow list from taking focus.
    recyclerView.setFocusable(false);

  }

  @OnClick({R.id.iv_back, R.id.tv_nopass, R.id.tv_pass, R.id.tv_title_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_nopass:// 审核不通过
        // The confirm button sends a REFUSE quick deal, and the cancel listener does nothing
        // itself. The result comes back through onQuickDealSuccess.
        DialogUtils.showTwoButtonAlert(this, "审核不通过", null, "确认", new OnClickListener() {
          @Override
          public void onClick(View v) {
            presenter.quickDealTask(serviceId, taskId, flowInstanceId, "REFUSE");
          }
        }, Color.parseColor("#52C7CA"), "取消", new OnClickListener() {
          @Override
          public void onClick(View v) {
          }
        }, Color.parseColor("#030303"));
        break;
      case R.id.tv_pass:// 审核通过
        DialogUtils.showTwoButtonAlert(this, "审核通过", null, "确认", new OnClickListener() {
          @Override
          public void onClick(View v) {
            presenter.quickDealTask(serviceId, taskId, flowInstanceId, "PASS");
          }
        }, Color.parseColor("#52C7CA"), "取消", new OnClickListener() {
          @Override
          public void onClick(View v) {
          }
        }, Color.parseColor("#030303"));
        break;
      case R.id.tv_title_right:
        // 点击后保存最近使用
        if (!TextUtils.isEmpty(serviceId)) {
          for (AppService appservice : TeacherVersionUtils.loadCachedAppServices()) {
            if (serviceId.equalsIgnoreCase(appservice.getAppId())) {
              ApplicationOpenHelper.saveRecentUseServiceList(appservice);
              break;
            }
          }
        }
        // The target is chosen in this order: mobile view URL, PC view URL, mobile deal URL, then
        // PC deal URL. Mobile URLs go to UrlRouter, and PC URLs open NoSupportActivity. For
        // example, with only pcServiceDealUrl set, the last branch opens NoSupportActivity with
        // that URL. If all four are empty, that branch still runs with an empty or null url extra.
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
    }
  }

  @Override
  public void showDetailResult(TaskDetailBean data) {
    // Example: the screen is opened from to-do, and the first load shows ACTIVE and sets visited.
    // The user handles the task elsewhere and returns, so onResume reloads. The state is now not
    // ACTIVE, so the lists are told to refresh and the screen closes. An empty task state never
    // triggers this.
    if(!TextUtils.isEmpty(data.getTaskState()) && visited && TextUtils.equals(from,TODO) && !TextUtils.equals("ACTIVE",data.getTaskState())){
      EventBus.getDefault().post(new TaskDoneEvent());
      this.finish();
      return;
    }
    // The content container is shown only once data has arrived.
    rl_container.setVisibility(View.VISIBLE);

    pcServiceDealUrl = data.getPcServiceDealUrl();
    mobileServiceDealUrl = data.getMobileServiceDealUrl();
    pcServiceViewUrl = data.getPcServiceViewUrl();
    mobileServiceViewUrl = data.getMobileServiceViewUrl();

    // 如果可以, 就将ll_hadle显示出来
    if (data.getCanQuickDeal() == 1 || data.getCanQuickDeal() == 2) {
      llHadle.setVisibility(View.VISIBLE);
    }

    tvTaskName.setText(data.getTaskName());
    if (data.getIsUrgent() == 1) {
      tvEmergency.setVisibility(View.VISIBLE);
    } else {
      tvEmergency.setVisibility(View.GONE);
    }
    // With an origin, the line reads "来自于 origin · receiveTime". Without one, it shows only the
    // time.
    if (!TextUtils.isEmpty(data.getOriginName())) {
      tvSourceDate
          .setText("来自于 " + data.getOriginName() + " · " + data.getReceiveTime());
    } else {
      tvSourceDate.setText(data.getReceiveTime());
    }
    // 设置任务详情
    if (!CollectionUtils.isEmpty(data.getKeyValueInfo())) {
      llDetail.setVisibility(View.VISIBLE);
      TaskDetailAdapter taskDetailAdapter = new TaskDetailAdapter(this,
          data.getKeyValueInfo());
      recyclerviewDetail.setLayoutManager(new LinearLayoutManager(this));
      recyclerviewDetail.setAdapter(taskDetailAdapter);
      if (recyclerviewDetail.getItemDecorationCount() == 0) {
        recyclerviewDetail.addItemDecoration(new DynamicTeacherUndoWork.SpacesDecoration(20));
      }
    } else {
      llDetail.setVisibility(View.GONE);
    }
    // 设置流程信息
    if (!CollectionUtils.isEmpty(data.getFlowRecords())) {
      teacherWorkUndoAdapter = new WorkFlowAdapter(this, data.getFlowRecords());
      recyclerView.setAdapter(teacherWorkUndoAdapter);
    }
    // 设置任务状态
    if (TextUtils.equals("COMPLETE", data.getFlowState())) {
      tvState.setText("已办结");
      tvState.setTextColor(Color.parseColor("#00C563"));
    } else if (TextUtils.equals("ACTIVE", data.getFlowState())) {
      tvState.setText("未办结");
      tvState.setTextColor(Color.parseColor("#FFB950"));
    }

    tvTitleRight.setVisibility(View.VISIBLE);
    tvTitleRight.setTag(data.getServiceOpenUrl());
    // Set last, so the auto-close check above only acts on reloads after this first full display.
    visited = true;
  }

  // 展示任务被他人办理的对话框
  @Override
  public void showDealedDialog() {
    // Pressing the single button tells the lists the task is done and closes this screen.
    DialogUtils
        .showOneButtonAlert(this, "当前任务已经由其他人办理完毕", "任务将从您的待办列表中移除", "我知道了",
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                // 通知列表刷新
                EventBus.getDefault().post(new TaskDoneEvent());
                finish();
              }
            }, Color.parseColor("#52C7CA"));
  }

  // 展示流程状态
  @Override
  public void showFlowDetailResult(FlowDetailBean data) {
    // Flow detail has no key-value info or urgency, so those views are hidden. The title-right
    // button is hidden too, so the URL routing in onViewClicked cannot be reached from here.
    rl_container.setVisibility(View.VISIBLE);

    tvTaskName.setText(data.getSubject());
    tvEmergency.setVisibility(View.GONE);
    llDetail.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(data.getOriginName())) {
      tvSourceDate
          .setText("来自于 " + data.getOriginName() + " · " + data.getCreateTime());
    } else {
      tvSourceDate.setText(data.getCreateTime());
    }
    // 设置流程信息
    if (!CollectionUtils.isEmpty(data.getFlowRecords())) {
      teacherWorkUndoAdapter = new WorkFlowAdapter(this, data.getFlowRecords());
      recyclerView.setAdapter(teacherWorkUndoAdapter);
    }
    // 设置任务状态
    if (TextUtils.equals("COMPLETE", data.getFlowState())) {
      tvState.setText("已办结");
      tvState.setTextColor(Color.parseColor("#00C563"));
    } else if (TextUtils.equals("ACTIVE", data.getFlowState())) {
      tvState.setText("未办结");
      tvState.setTextColor(Color.parseColor("#FFB950"));
    }
    tvTitleRight.setVisibility(View.GONE);
  }

  // 快速处理成功
  @Override
  public void onQuickDealSuccess(String msg) {
    // Other screens are told about the result before this one closes.
    EventBus.getDefault().post(new QuickDealEvent(msg));
    finish();
  }

  // 标记已读成功
  @Override
  public void onReadedSuccess() {
    // The event posted depends on the source list. A FROM_ME entry posts nothing.
    if (TextUtils.equals(from, TODO)) {
      EventBus.getDefault().post(new TaskReadedEvent());
    }

    if (TextUtils.equals(from, DONE)) {
      EventBus.getDefault().post(new DoneTaskReadedEvent());
    }
  }
}
