package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.module.basis.ui.message.MessageManager;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.work.NoSupportActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.SpacesDecoration;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TaskAttachmentAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TaskKeyValueAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TaskOpinionsAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.NameValueBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldBean;
import com.belnevia.solrifen.user.bean.event.ApmReadedEvent;
import com.belnevia.solrifen.user.bean.event.RefreshEvent;
import com.belnevia.solrifen.user.bean.event.TaskDoneEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.UrlRouter;
import unnamed.ApmToast;
import unnamed.TaskDetailPresenter;

public class TaskDetailActivity extends MvpActivity implements TaskDetailContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.ll_suggestion)
    LinearLayout llSuggestion;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.recyclerview_detail)
    RecyclerView recyclerviewDetail;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.rv_attachment)
    RecyclerView rvAttachment;
    @BindView(R.id.tv_attch_lable)
    TextView tvAttachLable;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.tv_suggestion_name)
    TextView tvSuggestionName;
    @BindView(R.id.rv_suggestion)
    RecyclerView rvSuggestion;
    @BindView(R.id.tv_go_service)
    TextView tvGoService;
    @BindView(R.id.ll_CustomOperation)
    LinearLayout llCustomOperation;
    @BindView(R.id.ll_hadle)
    LinearLayout llHadle;
    @BindView(R.id.ll_mark_read)
    LinearLayout llMarkRead;
    @BindView(R.id.ll_read_success)
    LinearLayout llReadSuccess;
    @BindView(R.id.ll_read)
    LinearLayout ll_read;
    @BindView(R.id.ll_no_support)
    RelativeLayout llNoSupport;

    private boolean visited;
    private String from;
    private String operate;
    private TaskDetailPresenter presenter;

    public static final String FROM = "from";
    public static final String TODO = "todo";// 待办
    public static final String DONE = "done";//已办
    public static final String TOSEE = "tosee";// 待阅
    public static final String SAW = "saw";// 已阅
    public static final String MARK_READ = "mark_read";// 已阅
    public static final String CACHE_DATA = "cache_data";
    public static final String FROM_ME = "from_me";
    public static final String TASK_LIST = "task_list";
    public static final String POSITION = "position";
    public static final String SEARCH = "search";

    TaskInfo _cur_task;
    boolean _force_refresh;
    boolean isSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_task_detail);
        ButterKnife.bind(this);
        getPreDatas();
        initViews();
        initData();

    }

    private void initData() {
        getDetail();
    }

    private void getPreDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            from = getIntent().getStringExtra(FROM);
            _cur_task = (TaskInfo) intent.getSerializableExtra(CACHE_DATA);
            isSearch = intent.getBooleanExtra(SEARCH, false);
        }

        presenter = new TaskDetailPresenter(this);
    }

    private void getDetail() {
        llCustomOperation.removeAllViewsInLayout();
        switch (from) {
            case TODO://待办
            case TOSEE://待阅
                presenter.getTaskDetail(_cur_task.getTaskId(), _cur_task.getServiceId());
                if (_cur_task.getRead() == 0) {
                    markTaskAsRead();
                }
                break;
            case DONE://已办
            case SAW://已阅
                presenter.getTaskDetail(_cur_task.getTaskId(), _cur_task.getServiceId());
                break;
        }
    }

    /**
     * 标记为已读
     */
    private void markTaskAsRead() {
        presenter.markTaskAsRead(_cur_task.getServiceId(), _cur_task.getTaskId(), _cur_task.getFlowInstanceId());
    }

    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        return false;
    }

    public void initViews() {
        super.initView();
        recyclerviewDetail.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewDetail.addItemDecoration(new SpacesDecoration(20));
        rvAttachment.setLayoutManager(new LinearLayoutManager(this));
        rvAttachment.addItemDecoration(new SpacesDecoration(30));
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @OnClick({R.id.tv_nopass, R.id.tv_pass, R.id.iv_back, R.id.tv_go_service, R.id.ll_mark_read, R.id.ll_no_support})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_nopass:
                DialogUtils.showTwoButtonAlert(this, "审核不通过", null, "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("serviceId", _cur_task.getServiceId());
                        params.put("taskId", _cur_task.getTaskId());
                        params.put("flowInstanceId", _cur_task.getFlowInstanceId());
                        params.put("userName", SystemManager.getInstance().getLoginUserInfo().name);
                        params.put("operate", "REFUSE");
                        params.put("isCustomOperation", 0);
                        presenter.quickDealTask(params, "2");
                    }
                }, Color.parseColor("#1C6EF7"), "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, Color.parseColor("#030303"));
                break;
            case R.id.tv_pass:
                DialogUtils.showTwoButtonAlert(this, "审核通过", null, "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("serviceId", _cur_task.getServiceId());
                        params.put("taskId", _cur_task.getTaskId());
                        params.put("flowInstanceId", _cur_task.getFlowInstanceId());
                        params.put("userName", SystemManager.getInstance().getLoginUserInfo().name);
                        params.put("operate", "PASS");
                        params.put("isCustomOperation", 0);
                        presenter.quickDealTask(params, "2");
                    }
                }, Color.parseColor("#52C7CA"), "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, Color.parseColor("#030303"));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                visited = false;
                break;
            case R.id.tv_go_service:
                if (!TextUtils.isEmpty(_cur_task.getServiceId())) {
                    List<AppService> cachedAppServices = TeacherVersionUtils.loadCachedAppServices();
                    for (AppService entity : cachedAppServices) {
                        if (_cur_task.getServiceId().equalsIgnoreCase(entity.getAppId())) {
                            ApplicationOpenHelper.saveRecentUseServiceList(entity);
                            break;
                        }

                    }
                }
                if (!TextUtils.isEmpty(_cur_task.getMobileServiceViewUrl())) {
                    UrlRouter.handleMampUrl(this, _cur_task.getMobileServiceViewUrl());
                } else if (!TextUtils.isEmpty(_cur_task.getPcServiceViewUrl())) {
                    Intent i = new Intent(this, NoSupportActivity.class);
                    i.putExtra("url", _cur_task.getPcServiceViewUrl());
                    startActivity(i);
                } else if (!TextUtils.isEmpty(_cur_task.getMobileServiceDealUrl())) {
                    UrlRouter.handleMampUrl(this, _cur_task.getMobileServiceDealUrl());
                } else {
                    Intent i = new Intent(this, NoSupportActivity.class);
                    i.putExtra("url", _cur_task.getPcServiceDealUrl());
                    startActivity(i);
                }
                break;
            case R.id.ll_mark_read:
                dealReadTask();
                break;
            case R.id.ll_no_support:
                if (!TextUtils.isEmpty(_cur_task.getServiceId())) {
                    List<AppService> cachedAppServices = TeacherVersionUtils.loadCachedAppServices();
                    for (AppService entity : cachedAppServices) {
                        if (_cur_task.getServiceId().equalsIgnoreCase(entity.getAppId())) {
                            ApplicationOpenHelper.saveRecentUseServiceList(entity);
                            break;
                        }

                    }
                }
                if (!TextUtils.isEmpty(_cur_task.getMobileServiceViewUrl())) {
                    UrlRouter.handleMampUrl(this, _cur_task.getMobileServiceViewUrl());
                } else if (!TextUtils.isEmpty(_cur_task.getPcServiceViewUrl())) {
                    Intent i = new Intent(this, NoSupportActivity.class);
                    i.putExtra("url", _cur_task.getPcServiceViewUrl());
                    startActivity(i);
                } else if (!TextUtils.isEmpty(_cur_task.getMobileServiceDealUrl())) {
                    UrlRouter.handleMampUrl(this, _cur_task.getMobileServiceDealUrl());
                } else {
                    Intent i = new Intent(this, NoSupportActivity.class);
                    i.putExtra("url", _cur_task.getPcServiceDealUrl());
                    startActivity(i);
                }
                break;
        }
    }

    private void dealReadTask() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceId", _cur_task.getServiceId());
        params.put("taskId", _cur_task.getTaskId());
        params.put("flowInstanceId", _cur_task.getFlowInstanceId());
        params.put("userName", SystemManager.getInstance().getLoginUserInfo().name);
        params.put("operate", "PASS");
        params.put("isCustomOperation", 0);
        params.put("params", new ArrayList<NameValueBean>());//附带的参数
        presenter.quickDealTask(params, "0");
    }

    private void setData(TaskInfo bean) {
        _cur_task = bean;
        tvTitle.setText(bean.getTaskName());
        tvDate.setText(bean.getReceiveTime());
        tvSource.setText(!TextUtils.isEmpty(bean.getServiceName()) ? bean.getServiceName() : bean.getOriginName());

        if (TextUtils.equals(from, "todo") || TextUtils.equals(from, "tosee")) {
            ll_read.setVisibility(View.GONE);
            if (bean.getIsCustomOperation() != null && bean.getIsCustomOperation() == 1) {
                llCustomOperation.setVisibility(View.VISIBLE);
                llHadle.setVisibility(View.GONE);
                List<TaskOperationBean> operations = bean.getOperations();
                for (int i = 0; i < operations.size(); i++) {
                    final TaskOperationBean operation = operations.get(i);
                    View view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                    view.setPadding(0, 10, 0, 10);
                    view.setBackgroundColor(getResources().getColor(R.color.page_title_line));
                    if (i > 0) {
                        llCustomOperation.addView(view);
                    }
                    TextView tvOperation = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    tvOperation.setGravity(Gravity.CENTER);
                    tvOperation.setLayoutParams(params);
                    tvOperation.setText(operation.getLabel());
                    tvOperation.setTextSize(16);
                    if (TextUtils.equals("primary", operation.getType())) {
                        tvOperation.setBackgroundColor(getResources().getColor(R.color.amp_primary_blue));
                        tvOperation.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvOperation.setBackgroundColor(getResources().getColor(R.color.white));
                        tvOperation.setTextColor(getResources().getColor(R.color.colorTextG4));
                    }
                    tvOperation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            operate = operation.getOperate();
                            if (operation.getFields() != null && operation.getFields().size() > 0) {
                                Intent intent = new Intent(TaskDetailActivity.this, OperationActivity.class);
                                intent.putExtra("filed_bean", operation.getFields());
                                intent.putExtra("filed_title", operation.getLabel());
                                startActivityForResult(intent, 101);
                                overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_silent);
                            } else {
                                if (operation.getIsPull() == 1) {
                                    MessageManager.showProgressDialog(" ");
                                    JsonObject objects = new JsonObject();
                                    objects.addProperty("taskId", _cur_task.getTaskId());
                                    objects.addProperty("serviceId", _cur_task.getServiceId());
                                    objects.addProperty("flowInstanceId", _cur_task.getFlowInstanceId());
                                    objects.addProperty("taskId", _cur_task.getTaskId());
                                    objects.addProperty("operate", operate);
                                    TeacherVersionUtils.queryTaskFields(objects, new TeacherVersionUtils.FieldsCallback() {
                                        @Override
                                        public void queryFieldSuccess(ArrayList<TaskOperationFieldBean> list) {
                                            dismissLoadingView();
                                            if (list != null && !list.isEmpty()) {
                                                operation.setFields(list);
                                                Intent intent = new Intent(TaskDetailActivity.this, OperationActivity.class);
                                                intent.putExtra("filed_bean", operation.getFields());
                                                intent.putExtra("filed_title", operation.getLabel());
                                                startActivityForResult(intent, 101);
                                                overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_silent);
                                            } else {
                                                quickDealTask(null, 1);
                                            }
                                        }

                                        @Override
                                        public void queryFieldFail() {
                                            dismissLoadingView();
                                        }
                                    });
                                } else {
                                    quickDealTask(null, 1);
                                }
                            }
                        }
                    });
                    llCustomOperation.addView(tvOperation);
                }
            } else {
                if (bean.getCanQuickDeal() == 1) {
                    llHadle.setVisibility(View.VISIBLE);
                } else {

                    llHadle.setVisibility(View.GONE);
                }
                llCustomOperation.setVisibility(View.GONE);
            }

        } else {// 已办已阅
            llCustomOperation.setVisibility(View.GONE);
            ll_read.setVisibility(View.GONE);
        }
        if (!CollectionUtils.isEmpty(bean.getKeyValueInfo())) {
            llDetail.setVisibility(View.VISIBLE);
            TaskKeyValueAdapter detailAdapter = new TaskKeyValueAdapter(this, bean.getKeyValueInfo());
            recyclerviewDetail.setAdapter(detailAdapter);
        } else {
            llDetail.setVisibility(View.GONE);
        }
        if (bean.getAttachments() != null && bean.getAttachments().getDatas() != null && bean.getAttachments().getDatas().size() > 0) {
            llAttachment.setVisibility(View.VISIBLE);
            tvAttachLable.setText(bean.getAttachments().getName());
            TaskAttachmentAdapter attachmentAdapter = new TaskAttachmentAdapter(bean.getAttachments().getDatas());
            attachmentAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String url = bean.getAttachments().getDatas().get(position).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        String fileType = bean.getAttachments().getDatas().get(position).getType();
                        if (fileType.equals("jpg") || fileType.equals("gif") || fileType.equals("png") || fileType.equals("jpeg")
                                || fileType.equals("bmp")) {
                            List<String> picUrls = new ArrayList<>();
                            picUrls.add(url);
                            PhotoActivity.openPhotoAlbum(TaskDetailActivity.this, picUrls, null, 0);
                        } else {
                            CommonUtils.downloadAttachment(TaskDetailActivity.this, url, "");
                        }
                    } else {
                        Toast.makeText(TaskDetailActivity.this, "没有下载地址", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            rvAttachment.setAdapter(attachmentAdapter);
        } else {
            llAttachment.setVisibility(View.GONE);
        }
        if (bean.getOpinions() != null && bean.getOpinions().getDatas() != null && bean.getOpinions().getDatas().size() > 0) {
            llSuggestion.setVisibility(View.VISIBLE);
            tvSuggestionName.setText(bean.getOpinions().getName());
            TaskOpinionsAdapter suggestionAdapter = new TaskOpinionsAdapter(bean.getOpinions().getDatas());
            rvSuggestion.setLayoutManager(new LinearLayoutManager(this));
            rvSuggestion.setAdapter(suggestionAdapter);
        } else {
            llSuggestion.setVisibility(View.GONE);
        }
        if (TextUtils.equals(from, "done") || TextUtils.equals(from, "saw")) {
            if (bean.getCanQuickDeal() == 0) {
                llNoSupport.setVisibility(View.VISIBLE);
                tvGoService.setVisibility(View.GONE);
                llAttachment.setVisibility(View.GONE);
            } else {
                llNoSupport.setVisibility(View.GONE);
                tvGoService.setVisibility(View.VISIBLE);
            }
        } else {
            llNoSupport.setVisibility(View.GONE);
            tvGoService.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showDetailResult(TaskInfo info) {
        _cur_task = info;
        if (!TextUtils.isEmpty(info.getTaskState()) && visited) {
            if ((TextUtils.equals(from, "todo") || TextUtils.equals(from, "tosee")) && !TextUtils.equals("ACTIVE", info.getTaskState())) {
                EventBus.getDefault().post(new TaskDoneEvent());
                finish();
                return;
            }
        }
        rlContainer.setVisibility(View.VISIBLE);
        setData(info);
        visited = true;
    }

    @Override
    public void showDealedDialog() {
        DialogUtils.showOneButtonAlert(this, "当前任务已经由其他人办理完毕", "任务将从您的待办列表中移除", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _force_refresh = true;
                finish();
            }
        }, Color.parseColor("#52C7CA"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            HashMap<String, String> params = (HashMap<String, String>) data.getSerializableExtra("params");
            quickDealTask(params, 1);
        }
    }

    private void quickDealTask(HashMap<String, String> fieldValues, int isCustomDeal) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceId", _cur_task.getServiceId());
        params.put("taskId", _cur_task.getTaskId());
        params.put("flowInstanceId", _cur_task.getFlowInstanceId());
        params.put("userName", SystemManager.getInstance().getLoginUserInfo().name);
        params.put("operate", operate);
        params.put("isCustomOperation", isCustomDeal);
        if (fieldValues != null && fieldValues.size() > 0) {
            List<NameValueBean> param = new ArrayList<>();
            Iterator<Map.Entry<String, String>> it = fieldValues.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                NameValueBean nameValueBean = new NameValueBean(entry.getKey(), entry.getValue());
                param.add(nameValueBean);
            }
            params.put("params", param);
        }
        presenter.quickDealTask(params, "2");
    }

    @Override
    public void onQuickDealSuccess() {
        _force_refresh = true;
        if (TextUtils.equals(_cur_task.getDistribute(), "0")) {
            ApmToast.showDelayedToast(getString(R.string.str_confirm_success), 200L);
        } else {
            ApmToast.showDelayedToast("操作成功", 200L);
        }
        finish();
    }

    @Override
    public void onTaskDetailError() {
    }

    @Override
    public void showLoadingView() {
        MessageManager.showProgressDialog("正在提交");
    }

    @Override
    public void dismissLoadingView() {
        MessageManager.closeProgressDialog();
    }

    @Override
    public void onComfirmReadSuccess() {
        _force_refresh = true;
        llMarkRead.setVisibility(View.GONE);
        llReadSuccess.setVisibility(View.VISIBLE);
        ApmToast.showForegroundToast(getString(R.string.str_confirm_success));
        finish();
    }

    @Override
    public void onReadedSuccess() {
        if (TextUtils.equals(from, "todo") || TextUtils.equals(from, "tosee")) {
            EventBus.getDefault().post(new ApmReadedEvent(_cur_task.getTaskId()));
        }
    }

    @Override
    public void finish() {
        if (_force_refresh && !isSearch)
            EventBus.getDefault().post(new RefreshEvent(from));
        super.finish();
    }

}
