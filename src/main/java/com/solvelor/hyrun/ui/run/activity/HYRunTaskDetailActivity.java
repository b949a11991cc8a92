/*
 * Shows one running task: a header with its title, loop schedule, progress and rules, and below it
 * a list of run records for a chosen period. The task arrives either as a parcelable with a mode
 * from the first start method, or is fetched by an id parsed from a protocol string. In both cases
 * setView draws the header and then calls getList, which requests the records that match the
 * task's loop type. Date pickers, week arrows and the three completion filters change the shared
 * period fields and call getList again. Each request callback refills the one shared list, and
 * notifyData updates the empty state and, from the returned summary, the progress or pause text.
 */
package com.solvelor.hyrun.ui.run.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.db.dao.HYRunDetailDao;
import com.solvelor.hyrun.entity.HYPathPoint;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunMySportTaskEntity;
import com.solvelor.hyrun.entity.HYRunStartTimeEntity;
import com.solvelor.hyrun.entity.HYRunTDetailListEntity;
import com.solvelor.hyrun.entity.HYRunWMTDeatailEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYDrawableRadioButton;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYTextStyleUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.dialog.HYMapDialog;
import com.solvelor.hyrun.ui.dialog.HYRunTimePickDialog;
import com.solvelor.hyrun.ui.run.adapter.HYRunTaskDeatilListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HYRunTaskDetailActivity extends HYRunBaseActivity implements View.OnClickListener {


    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvType;
    private TextView tvTimeStart;
    private LinearLayout llTimeStart;
    private TextView tvTimeEnd;
    private LinearLayout llTimeEnd;
    private HYDrawableRadioButton rb1;
    private HYDrawableRadioButton rb2;
    private HYDrawableRadioButton rb3;
    private LinearLayout llDay;
    private TextView tvDays;
    private RelativeLayout rlLastWeek;
    private RelativeLayout rlNextWeek;
    private ProgressBar pbWeek;
    private TextView tvWeekProgress;
    private LinearLayout llWeek;
    private TextView tvMonth;
    private LinearLayout llTimeMonth;
    private ProgressBar pbMonth;
    private TextView tvMonthProgress;
    private LinearLayout llMonth;
    private TextView tvTask;
    private TextView tvTaskTime;
    private LinearLayout llData;
    private LinearLayout llPhotoStart;
    private TextView tvStarttime;
    private LinearLayout llStarttime;
    private TextView tvStarttimeMore;
    private LinearLayout llStarttimeMore;
    private TextView tvAllmileage;
    private LinearLayout llAllmileage;
    private TextView tvTimes;
    private LinearLayout llTimes;
    private TextView tvMileage;
    private LinearLayout llMileage;
    private TextView tvPace;
    private LinearLayout llPace;
    private LinearLayout llPhotoEnd;
    private RelativeLayout rlTop;
    private RecyclerView rvList;
    private TextView tvMonthContent;
    private TextView tvWeekContent;
    LinearLayout ll_no_data;
    private LinearLayout llRouteShow;
    private LinearLayout llShowRoute;
    private LinearLayout llRoute;
    private TextView tvRoute;
    private LinearLayout llOnce;
    private TextView tvOnceContent;
    private TextView tvOnceProgress;
    private ProgressBar pbOnce;
    private ImageView ivType;
    /**
     * The task being shown. It is null until the intent supplies it or getRunTaskDetail fetches
     * it; setView and getList return at once while it is null.
     */
    private HYRunMySportTaskEntity runnBean;
    /**
     * Mode flag. Value 1 caps the daily end day and the month picker at now and picks the current
     * week and month; any other value uses the task end time instead. getRunTaskDetail sets it to
     * 1 or 2.
     */
    private int type;
    /**
     * Daily period sent with getDailyTaskRecords. setView sets defaults from the task's start and
     * end days, and the day pickers overwrite them.
     */
    private String startDate;//开始 yyyy-MM-dd
    private String endData;//结束 yyyy-MM-dd
    /**
     * Month sent to getMonthlyTaskRecords, built by HYDateUtils.getLongToMonth both in setView and
     * in the month picker.
     */
    private String monthStr;
    /**
     * Week shown between the arrows, taken from the startTime and stopTime entries of the
     * HYDateUtils maps; the arrows shift both ends by seven days and getWeekList sends them.
     */
    private String weekStartDate;
    private String weekEndDate;
    /**
     * Completion filter for the daily list: null means all records, and the second and third radio
     * buttons set "true" or "false". Only getDailyTaskRecords receives it.
     */
    private String complete;
    /**
     * The single backing list handed to the adapter. Every request callback clears and refills it
     * in place, so the adapter keeps reading the same reference.
     */
    private List<HYRunTDetailListEntity> list = new ArrayList<>();
    private HYRunTaskDeatilListAdapter adapter;
    /**
     * Daily bounds recorded by setView. The start picker may go up to one day past maxData, and
     * the end picker may not go before minData.
     */
    private String minData;
    private String maxData;

    /**
     * Link string from the second start method. When it is present, getRunTaskDetail reads the
     * task id and optional period values from its query part.
     */
    private String protocol;
    private TextView tvRunStartpoint;
    /**
     * First path point when it is marked as the start; tapping the start row shows it alone on the
     * map.
     */
    private HYPathPoint startPoint;
    /**
     * Path points other than the start, handed to the map dialog in mode 2; null when setView
     * found none.
     */
    private List<HYPathPoint> passPoints;
    private LinearLayout llShowStartPoint;
    private LinearLayout llStartPoint;
    private LinearLayout llShowPassPoint;
    private LinearLayout llPassPoint;

    /**
     * Opens the screen with a task already loaded. The type is stored as the mode and the task
     * travels as a parcelable, so setView can draw at once inside initData.
     */
    public static void start(Context context, int type, HYRunMySportTaskEntity runBean) {
        Intent intent = new Intent(context, HYRunTaskDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("runnBean", runBean);
        context.startActivity(intent);
    }

    /**
     * Opens the screen from a link only. No task is passed, so setView returns early in initData,
     * and the header and list appear after getRunTaskDetail has fetched the task.
     */
    public static void start(Context context, String protocol) {
        Intent intent = new Intent(context, HYRunTaskDetailActivity.class);
        intent.putExtra("protocol", protocol);
        context.startActivity(intent);
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and initView must run
     * before initData, which uses those fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_taskdetail);
        initStatusBar(R.id.top_view);
        initView();
        initData();
    }

    /**
     * Binds every view field and registers this activity as click handler for the filters, date
     * rows, week arrows and map rows. The route row gets its own listener later, in setView,
     * because it needs the loaded task.
     */
    private void initView() {
        ivIcon = findViewById(R.id.iv_icon);
        tvTitle = findViewById(R.id.tv_title);
        tvType = findViewById(R.id.tv_type);
        tvTimeStart = findViewById(R.id.tv_time_start);
        llTimeStart = findViewById(R.id.ll_time_start);
        tvTimeEnd = findViewById(R.id.tv_time_end);
        llTimeEnd = findViewById(R.id.ll_time_end);
        rb1 = findViewById(R.id.rb_1);
        rb2 = findViewById(R.id.rb_2);
        rb3 = findViewById(R.id.rb_3);
        llDay = findViewById(R.id.ll_day);
        tvDays = findViewById(R.id.tv_days);
        rlLastWeek = findViewById(R.id.rl_last_week);
        rlNextWeek = findViewById(R.id.rl_next_week);
        pbWeek = findViewById(R.id.pb_week);
        tvWeekProgress = findViewById(R.id.tv_week_progress);
        llWeek = findViewById(R.id.ll_week);
        tvMonth = findViewById(R.id.tv_month);
        llTimeMonth = findViewById(R.id.ll_time_month);
        pbMonth = findViewById(R.id.pb_month);
        tvMonthProgress = findViewById(R.id.tv_month_progress);
        llMonth = findViewById(R.id.ll_month);
        tvTask = findViewById(R.id.tv_task);
        tvTaskTime = findViewById(R.id.tv_task_time);
        llData = findViewById(R.id.ll_data);
        llPhotoStart = findViewById(R.id.ll_photo_start);
        tvStarttime = findViewById(R.id.tv_starttime);
        llStarttime = findViewById(R.id.ll_starttime);
        tvStarttimeMore = findViewById(R.id.tv_starttime_more);
        llStarttimeMore = findViewById(R.id.ll_starttime_more);
        tvAllmileage = findViewById(R.id.tv_allmileage);
        llAllmileage = findViewById(R.id.ll_allmileage);
        tvTimes = findViewById(R.id.tv_times);
        llTimes = findViewById(R.id.ll_times);
        tvMileage = findViewById(R.id.tv_mileage);
        llMileage = findViewById(R.id.ll_mileage);
        tvPace = findViewById(R.id.tv_pace);
        llPace = findViewById(R.id.ll_pace);
        llPhotoEnd = findViewById(R.id.ll_photo_end);
        rlTop = findViewById(R.id.rl_top);
        rvList = findViewById(R.id.rv_list);
        tvMonthContent = findViewById(R.id.tv_month_content);
        tvWeekContent = findViewById(R.id.tv_week_content);
        ll_no_data = findViewById(R.id.ll_no_data);
        llRouteShow = findViewById(R.id.ll_route_show);
        llShowRoute = findViewById(R.id.ll_show_route);
        llRoute = findViewById(R.id.ll_route);
        tvRoute = findViewById(R.id.tv_route);
        llOnce = findViewById(R.id.ll_once);
        tvOnceContent = findViewById(R.id.tv_once_content);
        tvOnceProgress = findViewById(R.id.tv_once_progress);
        pbOnce = findViewById(R.id.pb_once);
        ivType = findViewById(R.id.iv_type);


        // Radio buttons, date rows and week arrows all go to onClick, which tells them apart by
        // view id.
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
        llTimeStart.setOnClickListener(this);
        llTimeEnd.setOnClickListener(this);
        llTimeMonth.setOnClickListener(this);
        rlNextWeek.setOnClickListener(this);
        rlLastWeek.setOnClickListener(this);

        tvRunStartpoint = findViewById(R.id.tv_run_startpoint);
        llShowStartPoint = findViewById(R.id.ll_show_start_point);
        llStartPoint = findViewById(R.id.ll_start_point);
        llShowPassPoint = findViewById(R.id.ll_show_pass_point);
        llPassPoint = findViewById(R.id.ll_pass_point);

        // The start and pass point rows open the map dialog; they stay hidden unless setView finds
        // path points.
        llShowPassPoint.setOnClickListener(this);
        llShowStartPoint.setOnClickListener(this);
    }

    /**
     * Reads the three optional extras, starts the link fetch, builds the list, and then draws the
     * header from the task already held, if any. initBackTitle puts the task-detail label in the
     * title bar.
     */
    private void initData() {
        initBackTitle("任务详情");
        // Each extra is read only when present, so a protocol-only intent leaves runnBean null and
        // type at 0 until the fetch sets them.
        if (getIntent() != null && getIntent().hasExtra("runnBean")) {
            runnBean = getIntent().getExtras().getParcelable("runnBean");
        }
        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getExtras().getInt("type");
        }
        if (getIntent() != null && getIntent().hasExtra("protocol")) {
            protocol = getIntent().getExtras().getString("protocol");
        }

        // This runs before the adapter exists; the task arrives after it is set.
        getRunTaskDetail();

        // Nested scrolling is turned off on the list, so it does not handle nested scroll events
        // itself.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);
        adapter = new HYRunTaskDeatilListAdapter(this, list);
        adapter.setListener(new HYRunTaskDeatilListAdapter.onItemListener() {
            @Override
            public void onItemClick(HYRunTDetailListEntity bean) {
                // A record opens from the local copy when the DAO has one. Otherwise it is
                // fetched, saved and then opened, so a second tap on it is served locally.
                HYRunDetailEntity entity = HYRunDetailDao.getInstance(getApplicationContext()).getHttp(bean.getRecordId());
                if (entity == null) {
                    getHttpDetail(bean.getRecordId());
                } else {
                    HYRunRunDetailActivity.start(mContext, 2, entity);
                }
            }
        });
        rvList.setAdapter(adapter);


        // Empty strings mean no requested period, so setView keeps its defaults; with no task held
        // yet this call does nothing.
        setView("", "", "");
    }

    /**
     * Fetches one run record by id while a progress dialog shows, caches it through
     * createOrUpdate, and then opens HYRunRunDetailActivity in mode 2. Only onSuccess opens the
     * detail; onFinish dismisses the dialog.
     */
    private void getHttpDetail(long taskRecordId) {
        showProgressDialog();
        HYRunHttpRequest.getRunDetail(taskRecordId, new HYRunHttpCallback<HYRunDetailEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunDetailEntity data) {
                // Saving before opening lets later taps on the same record skip the request.
                HYRunDetailDao.getInstance(getApplicationContext()).createOrUpdate(data);
                HYRunRunDetailActivity.start(mContext, 2, data);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }


    /**
     * @param startDate 起 yyyy-MM-dd
     * @param endData   结束 yyyy-MM-dd
     */
    private void setView(String startDate, String endData, String monthStr) {
        // The three arguments are period values from a link and hide the fields with the same
        // names. For daily, weekly and monthly tasks they replace the defaults only when they fall
        // inside the task's time span. The method ends by requesting the list and sizing the top
        // area.
        if (runnBean == null) {
            return;
        }
        String typeLabel = "";
        tvTitle.setText(runnBean.getName());
        tvTaskTime.setText(HYTextStyleUtil.generateTaskTimeString(runnBean.getTaskStartTime(), runnBean.getTaskEndTime()));
        // Loop type picks one of four panels: 0 one-time, 1 daily, 2 weekly, 3 monthly. Each case
        // hides the other three panels and sets the label and background image.
        switch (runnBean.getLoopType()) {

            case 0:
                ivType.setVisibility(View.GONE);
                typeLabel = "";
                llDay.setVisibility(View.GONE);
                llWeek.setVisibility(View.GONE);
                llMonth.setVisibility(View.GONE);
                llOnce.setVisibility(View.VISIBLE);
                ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_hy_bg_one));
                // Status 3 replaces the progress with the pause reason. The bar becomes INVISIBLE,
                // so it keeps its space in the layout.
                if (runnBean.getTaskStatus() == 3) {
                    pbOnce.setVisibility(View.INVISIBLE);
                    String str = "任务暂停：" + runnBean.getTaskPauseReason();
                    tvOnceContent.setText(str);
                    tvOnceProgress.setText("");
                } else if (runnBean.getTaskType() == 1) {
                    int progress = 0;
                    if (runnBean.getMileage() != 0) {
                        progress = (int) (runnBean.getCompleteMileage() / runnBean.getMileage() * 100);
                    }
                    pbOnce.setProgress(progress);
                    tvOnceContent.setText("完成情况(km)");
                    tvOnceProgress.setText(HYDisplayUtils.to2(runnBean.getCompleteMileage() / 1000.0) + "/" + HYDisplayUtils.to2(runnBean.getMileage() / 1000));
                } else {
                    // Other task types count runs. With a target of one run or fewer, the whole
                    // one-time progress panel is hidden. Example: 3 of 4 gives 3*1.0/4*100 = 75;
                    // the 1.0 forces floating division, so 3/4 is not truncated to 0.
                    if (runnBean.getTimes() > 1) {
                        int progress = 0;
                        if (runnBean.getTimes() != 0) {
                            progress = (int) (runnBean.getCompleteTimes() * 1.0 / runnBean.getTimes() * 100);
                        }
                        pbOnce.setProgress(progress);
                        tvOnceContent.setText("完成情况(次)");
                        tvOnceProgress.setText(runnBean.getCompleteTimes() + "/" + runnBean.getTimes());
                    } else {
                        llOnce.setVisibility(View.GONE);
                    }

                }

                break;
            case 1:
                ivType.setVisibility(View.VISIBLE);
                typeLabel = "每日";
                llOnce.setVisibility(View.GONE);
                llDay.setVisibility(View.VISIBLE);
                llWeek.setVisibility(View.GONE);
                llMonth.setVisibility(View.GONE);

                // Defaults: the period runs from the task's start day to its end day, and with
                // type 1 it ends today instead.
                this.startDate = HYDateUtils.getLongToDay(HYDateUtils.getStringToDate(runnBean.getTaskStartTime()));
                this.endData = HYDateUtils.getLongToDay(HYDateUtils.getStringToDate(runnBean.getTaskEndTime()));
                if (type == 1) {
                    this.endData = HYDateUtils.getLongToDay(System.currentTimeMillis());
                }

                // A linked start or end day replaces its default only when it lies strictly
                // between the task's start and end instants. A value equal to either bound, or
                // outside them, is ignored.
                long start = HYDateUtils.getStringToDate(runnBean.getTaskStartTime());
                long end = HYDateUtils.getStringToDate(runnBean.getTaskEndTime());
                if (!TextUtils.isEmpty(startDate)) {
                    long l = HYDateUtils.getDayStringToDate(startDate);
                    if (l > start && l < end) {
                        this.startDate = startDate;
                    }
                }
                if (!TextUtils.isEmpty(endData)) {
                    long l = HYDateUtils.getDayStringToDate(endData);
                    if (l > start && l < end) {
                        this.endData = endData;
                    }
                }


                // The chosen bounds are kept as limits for the day pickers in showDayDialog.
                minData = this.startDate;
                maxData = this.endData;
                tvTimeStart.setText(this.startDate);
                tvTimeEnd.setText(this.endData);

                ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_hy_bg_day));
                break;
            case 2:
                ivType.setVisibility(View.VISIBLE);
                typeLabel = "每周";
                llOnce.setVisibility(View.GONE);
                llDay.setVisibility(View.GONE);
                llWeek.setVisibility(View.VISIBLE);
                llMonth.setVisibility(View.GONE);
                // Week shown: the current week for type 1, otherwise the week that contains the
                // task end time.
                if (type == 1) {
                    Map<String, String> day = HYDateUtils.getDayWeek();
                    weekStartDate = day.get("startTime");
                    weekEndDate = day.get("stopTime");
                    tvDays.setText(weekStartDate + "~" + weekEndDate);
                } else {
                    Map<String, String> day = HYDateUtils.getDayWeekByDay(runnBean.getTaskEndTime());
                    weekStartDate = day.get("startTime");
                    weekEndDate = day.get("stopTime");
                    tvDays.setText(weekStartDate + "~" + weekEndDate);
                }

                ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_hy_bg_week));
                // Same pause, distance and count handling as the one-time panel, but the count
                // panel stays visible for any target.
                if (runnBean.getTaskStatus() == 3) {
                    pbWeek.setVisibility(View.INVISIBLE);
                    String str = "任务暂停：" + runnBean.getTaskPauseReason();
                    tvWeekContent.setText(str);
                    tvWeekProgress.setText("");
                } else if (runnBean.getTaskType() == 1) {
                    int progress = 0;
                    if (runnBean.getMileage() != 0) {
                        progress = (int) (runnBean.getCompleteMileage() / runnBean.getMileage() * 100);
                    }
                    pbWeek.setProgress(progress);
                    tvWeekContent.setText("完成情况(km)");
                    tvWeekProgress.setText(HYDisplayUtils.to2(runnBean.getCompleteMileage() / 1000.0) + "/" + HYDisplayUtils.to2(runnBean.getMileage() / 1000));
                } else {
                    int progress = 0;
                    if (runnBean.getTimes() != 0) {
                        progress = (int) (runnBean.getCompleteTimes() * 1.0 / runnBean.getTimes() * 100);
                    }
                    pbWeek.setProgress(progress);
                    tvWeekContent.setText("完成情况(次)");
                    tvWeekProgress.setText(runnBean.getCompleteTimes() + "/" + runnBean.getTimes());

                }
                if (type == 1) {
                    Map<String, String> day = HYDateUtils.getDayWeek();
                    weekStartDate = day.get("startTime");
                    weekEndDate = day.get("stopTime");
                    tvDays.setText(weekStartDate + "~" + weekEndDate);
                } else {
                    Map<String, String> day = HYDateUtils.getDayWeekByDay(runnBean.getTaskEndTime());
                    weekStartDate = day.get("startTime");
                    weekEndDate = day.get("stopTime");
                    tvDays.setText(weekStartDate + "~" + weekEndDate);
                }
                // A linked end day inside the task span, bounds included, switches the display to
                // the week that contains that day. This uses the endData argument, not the field.
                long taskStartTime = HYDateUtils.getStringToDate(runnBean.getTaskStartTime());
                long taskEndTime = HYDateUtils.getStringToDate(runnBean.getTaskEndTime());
                if (!TextUtils.isEmpty(endData)) {
                    long endDataTime = HYDateUtils.getDayStringToDate(endData);
                    if (endDataTime >= taskStartTime && endDataTime <= taskEndTime) {
                        Map<String, String> day = HYDateUtils.getDayWeekByDate(endData);
                        weekStartDate = day.get("startTime");
                        weekEndDate = day.get("stopTime");
                        tvDays.setText(weekStartDate + "~" + weekEndDate);
                    }

                }


                // Arrow state depends only on weekStartDate and weekEndDate, so it has to follow
                // their last assignment above.
                isHaveNextWeek();
                ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_hy_bg_week));
                break;

            case 3:
                typeLabel = "每月";
                llOnce.setVisibility(View.GONE);
                llDay.setVisibility(View.GONE);
                llWeek.setVisibility(View.GONE);
                llMonth.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.VISIBLE);
                if (type == 1) {
                    this.monthStr = HYDateUtils.getLongToMonth(System.currentTimeMillis());
                } else {
                    HYDateUtils.getStringToDate(runnBean.getTaskEndTime());
                    this.monthStr = HYDateUtils.getLongToMonth(System.currentTimeMillis());
                }
                tvMonth.setText(this.monthStr);


                ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_hy_bg_month));
                // Progress for the whole task, drawn before the month is settled; notifyData later
                // replaces it with the figures for the requested month.
                if (runnBean.getTaskStatus() == 3) {
                    pbMonth.setVisibility(View.INVISIBLE);
                    String str = "任务暂停：" + runnBean.getTaskPauseReason();
                    tvMonthContent.setText(str);
                    tvMonthProgress.setText("");
                } else if (runnBean.getTaskType() == 1) {
                    int progress = 0;
                    if (runnBean.getMileage() != 0) {
                        progress = (int) (runnBean.getCompleteMileage() / runnBean.getMileage() * 100);
                    }
                    pbMonth.setProgress(progress);
                    tvMonthContent.setText("完成情况(km)");
                    tvMonthProgress.setText(HYDisplayUtils.to2(runnBean.getCompleteMileage() / 1000.0) + "/" + HYDisplayUtils.to2(runnBean.getMileage() / 1000));
                } else {
                    int progress = 0;
                    if (runnBean.getTimes() != 0) {
                        progress = (int) (runnBean.getCompleteTimes() * 1.0 / runnBean.getTimes() * 100);
                    }
                    pbMonth.setProgress(progress);
                    tvMonthContent.setText("完成情况(次)");
                    tvMonthProgress.setText(runnBean.getCompleteTimes() + "/" + runnBean.getTimes());

                }

                // Month choice: the current month for type 1, otherwise the month of the task end.
                if (type == 1) {
                    this.monthStr = HYDateUtils.getLongToMonth(System.currentTimeMillis());
                } else {
                    this.monthStr = HYDateUtils.getLongToMonth(HYDateUtils.getStringToDate(runnBean.getTaskEndTime()));
                }
                // The linked month is kept when its start falls between the start of the task's
                // first month and the task end instant. Comparing with the first month's start,
                // not the start time, lets a task that begins mid-month accept its own month.
                long taskStartTime1 = HYDateUtils.getStringToDate(runnBean.getTaskStartTime());
                long taskEndTime1 = HYDateUtils.getStringToDate(runnBean.getTaskEndTime());
                if (!TextUtils.isEmpty(monthStr)) {
                    long l = HYDateUtils.getMonthStringToDate(monthStr);
                    if (l >= HYDateUtils.getMonthStringToDate(HYDateUtils.getLongToMonth(taskStartTime1)) && l <= taskEndTime1) {
                        this.monthStr = monthStr;
                    }
                }
                tvMonth.setText(this.monthStr);

                ivIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_hy_bg_month));
                break;
        }
        // The label stays empty for one-time tasks.
        tvType.setText(typeLabel);
        // The list is requested only after the period fields above are final, because each request
        // reads them.
        getList();
        // Height of the top area in pixels. It starts at 112dp and grows by 24dp for each optional
        // row shown below, or 48dp for the route block, plus 48dp at the end. For example, a
        // distance task with one start window and no other rows ends at 112 + 24 + 24 + 48 =
        // 208dp.
        int h = HYDisplayUtils.dp2px(this, 112);

        // All path rows start hidden, so only the branch for the current path type shows any.
        llStartPoint.setVisibility(View.GONE);
        llPassPoint.setVisibility(View.GONE);
        llRoute.setVisibility(View.GONE);
        llRouteShow.setVisibility(View.GONE);
        // Path type 1 gives its points as JSON. If the first point is marked as the start it gets
        // its own row, and any others become pass points; otherwise every point is a pass point.
        // Three points with a start first give one start point, two pass points and 48dp more
        // height.
        if (runnBean.getPathType() == 1) {
            if (!TextUtils.isEmpty(runnBean.getPathPoints())) {
                List<HYPathPoint> hyPathPoints = HYRunJsonUtil.jsonToList(runnBean.getPathPoints(), HYPathPoint.class);
                if (hyPathPoints != null && hyPathPoints.size() > 0) {
                    HYPathPoint hyPathPoint = hyPathPoints.get(0);
                    if (hyPathPoint.isStart()) {
                        h = h + HYDisplayUtils.dp2px(this, 24);
                        llStartPoint.setVisibility(View.VISIBLE);
                        startPoint = hyPathPoint;
                        tvRunStartpoint.setText(hyPathPoint.getName());
                        if (hyPathPoints.size() > 1) {
                            h = h + HYDisplayUtils.dp2px(this, 24);
                            llPassPoint.setVisibility(View.VISIBLE);
                            // Removing the start changes only the parsed list, leaving pass
                            // points; the task's JSON string is not touched.
                            hyPathPoints.remove(0);
                            passPoints = hyPathPoints;
                        }
                    } else {
                        h = h + HYDisplayUtils.dp2px(this, 24);
                        llPassPoint.setVisibility(View.VISIBLE);
                        passPoints = hyPathPoints;
                    }
                }
            }
        } else if (runnBean.getPathType() == 2) {
            llRoute.setVisibility(View.VISIBLE);
            llRouteShow.setVisibility(View.VISIBLE);
            h = h + HYDisplayUtils.dp2px(this, 48);
            llShowRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that HYTouchUtils.fastclick rejects are ignored.
                    if (!HYTouchUtils.fastclick()) {
                        return;
                    }
                    HYMapDialog dialog = new HYMapDialog(mContext, R.style.HYRUN_Dialog_Fullscreen);
                    dialog.setData(runnBean.getPathId(), 3);
                    dialog.show();
                }
            });
            tvRoute.setText(runnBean.getPathMatch() + "%");
        }
        // Each photo requirement row that is shown adds 24dp to the height.
        if (runnBean.isPhotoStart()) {
            llPhotoStart.setVisibility(View.VISIBLE);
            h = h + HYDisplayUtils.dp2px(this, 24);
        } else {
            llPhotoStart.setVisibility(View.GONE);
        }
        if (runnBean.isPhotoEnd()) {
            llPhotoEnd.setVisibility(View.VISIBLE);
            h = h + HYDisplayUtils.dp2px(this, 24);
        } else {
            llPhotoEnd.setVisibility(View.GONE);
        }
        // A single start window built from the begin and end fields, each formatted to hours and
        // minutes by toTimeHM. This is the only place where the start-window row adds to the
        // height.
        if (!TextUtils.isEmpty(runnBean.getStartTimeBegin()) &&
                !TextUtils.isEmpty(runnBean.getStartTimeEnd())) {
            llStarttime.setVisibility(View.VISIBLE);
            h = h + HYDisplayUtils.dp2px(this, 24);
            tvStarttime.setText(HYDateUtils.toTimeHM(runnBean.getStartTimeBegin()) + "-" +
                    HYDateUtils.toTimeHM(runnBean.getStartTimeEnd()));
        } else {
            llStarttime.setVisibility(View.GONE);
        }
        // A JSON list of start windows, when present, takes over from the single window. One entry
        // reuses the single-line row, and several go to the multi-line row; a null or empty result
        // hides both rows. These branches change visibility only, not the height.
        if (!TextUtils.isEmpty(runnBean.getRunStartTime())) {
            List<HYRunStartTimeEntity> runStartTimeBeans = HYRunJsonUtil.jsonToList(runnBean.getRunStartTime(), HYRunStartTimeEntity.class);
            if (runStartTimeBeans != null && runStartTimeBeans.size() != 0) {
                if (runStartTimeBeans.size() == 1) {
                    llStarttimeMore.setVisibility(View.GONE);
                    llStarttime.setVisibility(View.VISIBLE);
                    tvStarttime.setText(HYDateUtils.getStringToTime(runStartTimeBeans.get(0).getS()) + "-" +
                            HYDateUtils.getStringToTime(runStartTimeBeans.get(0).getE()));

                } else {
                    llStarttimeMore.setVisibility(View.VISIBLE);
                    llStarttime.setVisibility(View.GONE);
                    StringBuffer stringBuffer = new StringBuffer();
                    String time = "";
                    // Two windows per line: the first is appended bare, odd indexes follow a gap
                    // of spaces, and even indexes from 2 start a new line. With three windows the
                    // text is the first window, a gap, the second, a line break, and then the
                    // third.
                    for (int i = 0; i < runStartTimeBeans.size(); i++) {
                        time = HYDateUtils.getStringToTime(runStartTimeBeans.get(i).getS()) + "-" +
                                HYDateUtils.getStringToTime(runStartTimeBeans.get(i).getE());
                        if (i == 0) {
                            stringBuffer.append(time);
                        } else if (i == 1) {
                            stringBuffer.append("    " + time);
                        } else {
                            if (i % 2 == 1) {
                                stringBuffer.append("     " + time);
                            } else {
                                stringBuffer.append("\n");
                                stringBuffer.append(time);
                            }

                        }
                    }
                    tvStarttimeMore.setText(stringBuffer);
                }
            } else {
                llStarttime.setVisibility(View.GONE);
                llStarttimeMore.setVisibility(View.GONE);
            }
        } else {
            // Without the JSON list, the begin and end fields alone decide the single-line row.
            llStarttimeMore.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(runnBean.getStartTimeBegin()) &&
                    !TextUtils.isEmpty(runnBean.getStartTimeEnd())) {
                llStarttime.setVisibility(View.VISIBLE);

                tvStarttime.setText(HYDateUtils.toTimeHM(runnBean.getStartTimeBegin()) + "-" +
                        HYDateUtils.toTimeHM(runnBean.getStartTimeEnd()));
            } else {
                llStarttime.setVisibility(View.GONE);
            }

        }


        // Distance tasks show the total distance and, when set, the per-run distance. Count tasks
        // show the run count only when it is above one, plus one distance row that uses the
        // per-run distance when it is positive and the total otherwise.
        if (runnBean.getTaskType() == 1) {
            llAllmileage.setVisibility(View.VISIBLE);
            llTimes.setVisibility(View.GONE);
            if (runnBean.getOnceMileage() > 0) {
                llMileage.setVisibility(View.VISIBLE);
                h = h + HYDisplayUtils.dp2px(this, 24);
                tvMileage.setText(HYDisplayUtils.to2(runnBean.getOnceMileage() / 1000));
            } else {
                llMileage.setVisibility(View.GONE);
            }
            tvAllmileage.setText(HYDisplayUtils.to2(runnBean.getMileage() / 1000) + "km");
            h = h + HYDisplayUtils.dp2px(this, 24);
        } else {
            llAllmileage.setVisibility(View.GONE);
            if (runnBean.getTimes() <= 1) {
                llTimes.setVisibility(View.GONE);
            } else {
                llTimes.setVisibility(View.VISIBLE);
                h = h + HYDisplayUtils.dp2px(this, 24);
                tvTimes.setText(runnBean.getTimes() + "次");
            }
            double mileage = runnBean.getMileage();
            if (runnBean.getOnceMileage() > 0) {
                mileage = runnBean.getOnceMileage();
            }
            if (mileage > 0) {
                llMileage.setVisibility(View.VISIBLE);
                tvMileage.setText(HYDisplayUtils.to2(mileage / 1000));
                h = h + HYDisplayUtils.dp2px(this, 24);
            } else {
                llMileage.setVisibility(View.GONE);
            }
        }
        tvPace.setText(HYTextStyleUtil.generatePaceString(runnBean.getSlowestSpeed(), runnBean.getFastestSpeed()));

        // Two more 24dp rows are always counted, and the result is written into the existing
        // layout params of rlTop.
        h = h + HYDisplayUtils.dp2px(this, 24) * 2;
        rlTop.getLayoutParams().height = h;


    }


    /**
     * Sends the request that matches the task's loop type; any other value sends nothing. Only the
     * daily request carries the completion filter, while the one-time, weekly and monthly requests
     * return a summary that notifyData uses.
     */
    private void getList() {
        if (runnBean == null) {
            return;
        }
        switch (runnBean.getLoopType()) {
            case 0:
                getSingleList();
                break;
            case 1:
                getDayList();
                break;
            case 2:
                getWeekList();
                break;
            case 3:
                getMonthList();
                break;
        }


    }

    /**
     * One-time tasks: fetches all records of the task. The summary goes to notifyData, so a paused
     * status replaces the one-time progress text.
     */
    private void getSingleList() {
        showProgressDialog();
        HYRunHttpRequest.getSingleTaskRecords(runnBean.getTaskId(), new HYRunHttpCallback<HYRunWMTDeatailEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunWMTDeatailEntity data) {
                list.clear();
                // A missing reply or record list leaves the list empty, which shows the no-data
                // view.
                if (data != null && data.getRecord() != null) {
                    list.addAll(data.getRecord());
                }
                notifyData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the old records are dropped as well, so the list never shows a
                // previous selection's results under a new one.
                super.onFailed(code, message);
                list.clear();
                notifyData(null);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();

            }
        });
    }

    /**
     * Sends the current day range and the completion filter. The reply is a plain list with no
     * summary, so only the list and its count change.
     */
    private void getDayList() {
        showProgressDialog();
        HYRunHttpRequest.getDailyTaskRecords(runnBean.getTaskId(),
                startDate, endData, complete,
                new HYRunHttpCallback<List<HYRunTDetailListEntity>>(this) {
                    @Override
                    public void onSuccess(HYRunBaseResponse response, List<HYRunTDetailListEntity> data) {
                        list.clear();
                        if (data != null) {
                            list.addAll(data);
                        }
                        notifyData();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        list.clear();
                        notifyData();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();

                    }
                });
    }

    /**
     * Sends the displayed week range; the returned summary updates the weekly progress.
     */
    private void getWeekList() {
        showProgressDialog();
        HYRunHttpRequest.getWeeklyTaskRecords(runnBean.getTaskId(), weekStartDate, weekEndDate,
                new HYRunHttpCallback<HYRunWMTDeatailEntity>(this) {
                    @Override
                    public void onSuccess(HYRunBaseResponse response, HYRunWMTDeatailEntity data) {
                        list.clear();
                        if (data != null && data.getRecord() != null) {
                            list.addAll(data.getRecord());
                        }
                        notifyData(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        list.clear();
                        notifyData(null);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();

                    }
                });
    }

    /**
     * Sends the selected month string; the returned summary updates the monthly progress.
     */
    private void getMonthList() {
        showProgressDialog();
        HYRunHttpRequest.getMonthlyTaskRecords(runnBean.getTaskId(), monthStr, new HYRunHttpCallback<HYRunWMTDeatailEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunWMTDeatailEntity data) {
                list.clear();
                if (data != null && data.getRecord() != null) {
                    list.addAll(data.getRecord());
                }
                notifyData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                list.clear();
                notifyData(null);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();

            }
        });
    }


    /**
     * Taps that fastclick rejects are dropped; the rest are handled by view id.
     */
    @Override
    public void onClick(View v) {
        if (!HYTouchUtils.fastclick()) {
            return;
        }
        int id = v.getId();
        // Filters: rb_1 clears the value, and rb_2 and rb_3 set "true" and "false". Each refetches
        // only when the value actually changes, so tapping the filter already selected sends no
        // request.
        if (id == R.id.rb_1) {
            if (complete == null) {
                return;
            }
            complete = null;
            getList();
        } else if (id == R.id.rb_2) {
            if (complete == null||!complete.equals("true")){
                complete = "true";
                getList();
            }
        } else if (id == R.id.rb_3) {
            if (complete == null||!complete.equals("false")){
                complete = "false";
                getList();
            }
        } else if (id == R.id.ll_time_start) {
            showDayDialog(1);
        } else if (id == R.id.ll_time_end) {
            showDayDialog(2);
        } else if (id == R.id.ll_time_month) {
            showMonthDialog();
        } else if (id == R.id.rl_next_week) {

            // Next week: both ends move forward 1000*60*60*24*7 = 604800000 ms, which still fits
            // in an int. The list is reloaded and the arrow state is worked out again for the new
            // range.
            long wS = HYDateUtils.getDayStringToDate(weekStartDate);
            long wE = HYDateUtils.getDayStringToDate(weekEndDate);
            weekStartDate = HYDateUtils.getLongToDay(wS + 1000 * 60 * 60 * 24 * 7);
            weekEndDate = HYDateUtils.getLongToDay(wE + 1000 * 60 * 60 * 24 * 7);
            tvDays.setText(weekStartDate + "~" + weekEndDate);
            getList();
            isHaveNextWeek();
        } else if (id == R.id.rl_last_week) {
            // Previous week: the same seven-day shift backwards, followed by a reload and the
            // arrow check.
            long wsstart = HYDateUtils.getDayStringToDate(weekStartDate);
            long wsend = HYDateUtils.getDayStringToDate(weekEndDate);
            weekStartDate = HYDateUtils.getLongToDay(wsstart - 1000 * 60 * 60 * 24 * 7);
            weekEndDate = HYDateUtils.getLongToDay(wsend - 1000 * 60 * 60 * 24 * 7);
            tvDays.setText(weekStartDate + "~" + weekEndDate);
            getList();
            isHaveNextWeek();
        } else if (id == R.id.ll_show_start_point) {
            // The start point alone is passed as a one-item list in mode 1; without a start point
            // the tap does nothing.
            if (startPoint == null) {
                return;
            }
            List<HYPathPoint> hyPathPoints = new ArrayList<>();
            hyPathPoints.add(startPoint);
            HYMapDialog dialog = new HYMapDialog(mContext, R.style.HYRUN_Dialog_Fullscreen);
            dialog.setData(hyPathPoints, 1);
            dialog.show();

        } else if (id == R.id.ll_show_pass_point) {
            // All pass points go to the dialog in mode 2.
            HYMapDialog passDialog = new HYMapDialog(mContext, R.style.HYRUN_Dialog_Fullscreen);
            passDialog.setData(passPoints, 2);
            passDialog.show();
        }
    }

    /**
     * Next is disabled once the week end reaches the task end day, and previous once the week
     * start is at or before the task start day. setClickable(false) stops the arrow from reaching
     * onClick, and its background switches to the unable drawable.
     */
    private void isHaveNextWeek() {
        long wS = HYDateUtils.getDayStringToDate(weekStartDate);
        long wE = HYDateUtils.getDayStringToDate(weekEndDate);
        if (wE >= HYDateUtils.getDayStringToDate(runnBean.getTaskEndTime())) {
            rlNextWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.hy_round999_47c4b7_unable));
            rlNextWeek.setClickable(false);
        } else {
            rlNextWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.hy_round999_47c4b7));
            rlNextWeek.setClickable(true);
        }
        if (wS <= HYDateUtils.getDayStringToDate(runnBean.getTaskStartTime())) {
            rlLastWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.hy_round999_47c4b7_unable));
            rlLastWeek.setClickable(false);
        } else {
            rlLastWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.hy_round999_47c4b7));
            rlLastWeek.setClickable(true);
        }

    }

    /**
     * Switches between the list and the no-data view, puts the record count in the section title,
     * and then tells the adapter that the shared list changed.
     */
    private void notifyData() {
        if (list.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            tvTask.setText("任务记录");
        } else {
            ll_no_data.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
            tvTask.setText("任务记录（" + list.size() + "）");
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * A null summary leaves the header as setView drew it. A paused summary shows its reason;
     * month widgets are used for loop type 3, the one-time widgets for loop type 0, and the week
     * widgets for any other type.
     */
    private void notifyData(HYRunWMTDeatailEntity runWMTDeatailEntity) {
        // The list state is refreshed first, so even a null summary updates the empty view.
        notifyData();

        if (runWMTDeatailEntity == null) return;


        if (runWMTDeatailEntity.getTaskStatus() == 3) {
            String str = "任务暂停：" + runWMTDeatailEntity.getTaskPauseReason();
            if(runnBean.getLoopType()==3){
                pbMonth.setVisibility(View.INVISIBLE);
                tvMonthContent.setText(str);
                tvMonthProgress.setText("");
            }else if(runnBean.getLoopType()==0){
                pbOnce.setVisibility(View.INVISIBLE);
                tvOnceContent.setText(str);
                tvOnceProgress.setText("");
            }else{
                pbWeek.setVisibility(View.INVISIBLE);
                tvWeekContent.setText(str);
                tvWeekProgress.setText("");
            }
            return;
        }


        // A summary that is not paused updates progress only for weekly and monthly tasks; for
        // other loop types the header from setView stays as it was. The bar is made visible again
        // because an earlier paused draw may have hidden it.
        switch (runnBean.getLoopType()) {
            case 2:
                pbWeek.setVisibility(View.VISIBLE);
                if (runWMTDeatailEntity == null) {
                    pbWeek.setProgress(0);
                    tvWeekProgress.setText("");
                    return;
                }
                // Same arithmetic as in setView, but using the summary returned for the requested
                // week.
                if (runWMTDeatailEntity.getTaskType() == 1) {
                    int progress = 0;
                    if (runWMTDeatailEntity.getMileage() != 0) {
                        progress = (int) (runWMTDeatailEntity.getCompleteMileage() / runWMTDeatailEntity.getMileage() * 100);
                    }
                    pbWeek.setProgress(progress);
                    tvWeekProgress.setText(HYDisplayUtils.to2(runWMTDeatailEntity.getCompleteMileage() / 1000.0) + "/" + HYDisplayUtils.to2(runWMTDeatailEntity.getMileage() / 1000));
                } else {
                    int progress = 0;
                    if (runWMTDeatailEntity.getTimes() != 0) {
                        progress = (int) (runWMTDeatailEntity.getCompleteTimes() * 1.0 / runWMTDeatailEntity.getTimes() * 100);
                    }
                    pbWeek.setProgress(progress);
                    tvWeekProgress.setText(runWMTDeatailEntity.getCompleteTimes() + "/" + runWMTDeatailEntity.getTimes());

                }

                break;
            case 3:
                pbMonth.setVisibility(View.VISIBLE);
                if (runWMTDeatailEntity == null) {
                    pbMonth.setProgress(0);
                    tvMonthProgress.setText("");
                    return;
                }
                // Same arithmetic again, using the summary for the requested month.
                if (runWMTDeatailEntity.getTaskType() == 1) {
                    int progress = 0;
                    if (runWMTDeatailEntity.getMileage() != 0) {
                        progress = (int) (runWMTDeatailEntity.getCompleteMileage() / runWMTDeatailEntity.getMileage() * 100);
                    }
                    pbMonth.setProgress(progress);
                    tvMonthProgress.setText(HYDisplayUtils.to2(runWMTDeatailEntity.getCompleteMileage() / 1000.0) + "/" + HYDisplayUtils.to2(runWMTDeatailEntity.getMileage() / 1000));
                } else {
                    int progress = 0;
                    if (runWMTDeatailEntity.getTimes() != 0) {
                        progress = (int) (runWMTDeatailEntity.getCompleteTimes() * 1.0 / runWMTDeatailEntity.getTimes() * 100);
                    }
                    pbMonth.setProgress(progress);
                    tvMonthProgress.setText(runWMTDeatailEntity.getCompleteTimes() + "/" + runWMTDeatailEntity.getTimes());

                }

                break;
        }
    }

    /**
     * Opens a picker on today's date. The chosen date is reduced to a month string by
     * getLongToMonth, shown, and used to reload the list.
     */
    private void showMonthDialog() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH);// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        // The listener reuses the same Calendar instance, so its time-of-day fields keep their
        // current values when the picked date is applied.
        HYRunTimePickDialog pickerDialog = new HYRunTimePickDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                long timeInMillis = c.getTimeInMillis();
                monthStr = HYDateUtils.getLongToMonth(timeInMillis);
                tvMonth.setText(monthStr);
                getList();
            }
        }, mYear, mMonth, mDay);

        // The picker is found by walking the dialog's view tree, and the third child of its nested
        // layout is hidden. When findDatePicker returns null, this step is skipped.
        DatePicker dpView = findDatePicker((ViewGroup) pickerDialog.getWindow().getDecorView());
        if (dpView != null) {
            ((ViewGroup) ((ViewGroup) dpView.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
        // The allowed range is the task's span, with now as the upper limit for type 1.
        long max = HYDateUtils.getStringToDate(runnBean.getTaskEndTime());
        long min = HYDateUtils.getStringToDate(runnBean.getTaskStartTime());
        if (type == 1) {
            max = System.currentTimeMillis();
        }
        pickerDialog.getDatePicker().setMaxDate(max);
        pickerDialog.getDatePicker().setMinDate(min);

        pickerDialog.show();
    }

    /**
     * Depth-first search of the view tree. It returns the first DatePicker met in child order, or
     * null when the group is null or contains none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }


    /**
     * @param type (1开始  2、结束)
     */
    private void showDayDialog(final int type) {
        // The parameter type is the picker role and hides the mode field with the same name. The
        // picker opens on today; the chosen day sets startDate or endData and reloads the list.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH);// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        DatePickerDialog pickerDialog = new DatePickerDialog(mContext,
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year,
                                          int month, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        long timeInMillis = c.getTimeInMillis();
                        if (type == 1) {
                            startDate = HYDateUtils.getLongToDay(timeInMillis);
                            tvTimeStart.setText(startDate);
                        } else {
                            endData = HYDateUtils.getLongToDay(timeInMillis);
                            tvTimeEnd.setText(endData);

                        }
                        getList();
                    }
                }, mYear, mMonth, mDay);

        long taskEndTime = HYDateUtils.getStringToDate(runnBean.getTaskEndTime());
        long taskStartTime = HYDateUtils.getStringToDate(runnBean.getTaskStartTime());
        // The start picker may go up to one day past the recorded upper bound (86400000 ms), and
        // the end picker starts at the recorded lower bound. All other limits come from the task's
        // own times.
        if (type == 1) {
            if (maxData != null) {
                taskEndTime = HYDateUtils.getDayStringToDate(maxData) + 24 * 60 * 60 * 1000;
            }

        }
        if (type == 2) {
            if (minData != null) {
                taskStartTime = HYDateUtils.getDayStringToDate(minData);
            }
        }
        // When both limits are equal, the dialog is not shown at all.
        if (taskEndTime == taskStartTime) {
            return;
        }

        pickerDialog.getDatePicker().setMaxDate(taskEndTime);
        pickerDialog.getDatePicker().setMinDate(taskStartTime);
        pickerDialog.show();
    }


    private void getRunTaskDetail() {
        // Only a screen opened by a protocol string (a run link) asks for its task.
        if (TextUtils.isEmpty(protocol)) {
            return;
        }
        // The task id comes from the held task when there is one; otherwise it is parsed from the
        // text after the first '?'. With no '?', indexOf gives -1 and the whole string is parsed.
        String taskId = "";
        // A final array so the anonymous callback can read values filled in here: index 0 holds
        // the start day, 1 the end day and 2 the month, each empty unless the link gives it.
        final String[] linkDates = {"", "", ""};
        if (runnBean != null) {
            taskId = runnBean.getTaskId() + "";
        } else {
            int indexOf = protocol.indexOf("?");
            String str = protocol.substring(indexOf + 1);
            String[] strings = str.split("&");
            // Pairs are split on '&' and matched with contains in this order, so any pair whose
            // text includes taskId is taken as the id; replace then removes the key prefix.
            // Example: taskId=12 gives "12".
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].contains("taskId")) {
                    taskId = strings[i].replace("taskId=", "");
                } else if (strings[i].contains("startDate")) {
                    linkDates[0] = strings[i].replace("startDate=", "");
                } else if (strings[i].contains("endDate")) {
                    linkDates[1] = strings[i].replace("endDate=", "");
                } else if (strings[i].contains("month")) {
                    linkDates[2] = strings[i].replace("month=", "");
                }

            }
        }
        showProgressDialog();
        // The id is sent as a string; when no pair matched it stays empty.
        HYRunHttpRequest.getTaskDetail(taskId, new HYRunHttpCallback<HYRunMySportTaskEntity>(this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunMySportTaskEntity data) {
                // The fetched task replaces runnBean. Its end time then decides the mode: type 2
                // once the end has passed, otherwise type 1. The screen is then drawn for it.
                runnBean = data;
                if (System.currentTimeMillis() > HYDateUtils.getStringToDate(runnBean.getTaskEndTime())) {
                    type = 2;
                } else {
                    type = 1;
                }
                setView(linkDates[0], linkDates[1], linkDates[2]);
            }

            @Override
            public void onFinish() {
                // Hides the progress dialog shown before the request; only onSuccess redraws the
                // screen.
                dismissProgressDialog();

            }
        });


    }
}
