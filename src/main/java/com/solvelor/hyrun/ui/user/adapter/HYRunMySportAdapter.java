/*
 * Binds the "my sport" task list as two stacked sections: tasks in progress or not yet started
 * first, then finished tasks, each section headed by the llTop row of its first item. The caller
 * hands in both lists and a reference time through the setters, and onBindViewHolder fills each
 * row by repeat type (one-time, daily, weekly, monthly) and task state. For single-run,
 * count-based tasks, setView decides whether a "未完成" warning appears. It does this by checking the
 * deadline and then scanning locally stored run records through isInStartTime and isIn. Tapping a
 * row opens the task detail screen, with 1 for running rows and 2 for finished ones.
 */
package com.solvelor.hyrun.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.db.dao.HYRunDetailDao;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunMySportTaskEntity;
import com.solvelor.hyrun.entity.HYRunStartTimeEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.run.activity.HYRunTaskDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Positions 0..runningList.size()-1 map to runningList, and every later position maps into
 * finishedList offset by the running count.
 */
public class HYRunMySportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Either list may be null, and every size calculation here treats null as empty.
     */
    private List<HYRunMySportTaskEntity> runningList;
    private List<HYRunMySportTaskEntity> finishedList;


    private Context context;

    /**
     * View type codes returned by getItemViewType and used by onCreateViewHolder to choose the
     * layout and holder class.
     */
    private final int RUNING = 1;//进行中或未开始
    private final int FINISHED = 2;//已完成
    /**
     * Reference time for setView; while it stays 0, setView skips its deadline and run-record
     * check entirely.
     */
    private long nowTime = 0;


    /**
     * The context is reused for layout inflation, colored badge drawables, the run-detail DAO and
     * launching the detail screen.
     */
    public HYRunMySportAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference; nothing in this method notifies the RecyclerView of the change.
     */
    public void setFinishedList(List<HYRunMySportTaskEntity> finishedList) {
        this.finishedList = finishedList;
    }

    public void setRunningList(List<HYRunMySportTaskEntity> runningList) {
        this.runningList = runningList;
    }

    /**
     * Example: with 3 running and 2 finished tasks, positions 0-2 return RUNING and 3-4 return
     * FINISHED.
     */
    @Override
    public int getItemViewType(int position) {
        int runingSize = runningList == null ? 0 : runningList.size();
        int finishedSize = finishedList == null ? 0 : finishedList.size();
        if (position < runingSize) {
            return RUNING;
        } else {
            return FINISHED;
        }
    }

    /**
     * Each view type gets its own layout, so onBindViewHolder can cast the holder safely once it
     * has checked the same view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == RUNING) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_mysport_runing, parent, false);
            return new ViewHolderRuning(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_mysport_finished, parent, false);
            return new ViewHolderFinished(view);
        }
    }


    /**
     * Holders are recycled, so every branch sets the visibility of each view it touches; leftover
     * state from another task would otherwise show through.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int runingSize = runningList == null ? 0 : runningList.size();

        if (getItemViewType(position) == RUNING) {
            final HYRunMySportTaskEntity runningBean = runningList.get(position);
            ViewHolderRuning viewHolder = (ViewHolderRuning) holder;
            viewHolder.tvName.setText(runningBean.getName());

            // Only the first running row shows the section header.
            if (position == 0) {
                viewHolder.llTop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llTop.setVisibility(View.GONE);
            }
            // Loop type 0 is one-time, 1 daily, 2 weekly, 3 monthly; any other value leaves the
            // row's views as the recycled holder had them.
            switch (runningBean.getLoopType()) {
                case 0://一次性任务
                    viewHolder.ivType.setVisibility(View.GONE);
                    viewHolder.tvType.setVisibility(View.GONE);
                    viewHolder.pbBar.setVisibility(View.INVISIBLE);
                    viewHolder.llInfo.setVisibility(View.VISIBLE);
                    // Status 2 (no task today) and status 3 (paused, with its reason) replace the
                    // progress display with a message and an empty content text.
                    if (runningBean.getTaskStatus() == 2) {
                        viewHolder.tvContent.setText("");
                        viewHolder.tvInfo.setText("今日无任务");
                    } else if (runningBean.getTaskStatus() == 3) {
                        viewHolder.tvContent.setText("");
                        viewHolder.tvInfo.setText("任务暂停：" + runningBean.getTaskPauseReason());
                    } else {
                        // A count-based task with at most one required run shows no bar, only a
                        // completed or not-completed verdict; setView decides whether the "未完成"
                        // warning appears.
                        if (runningBean.getTaskType() == 2 && runningBean.getTimes() <= 1) {
                            if (runningBean.isComplete()) {
                                viewHolder.tvContent.setText("已完成");
                            } else {

                                // setView calls these callbacks synchronously, first canComplete
                                // and then possibly canNotComplete, so the last one called decides
                                // what stays on screen.
                                setView(runningBean, nowTime, new CanBeCompleteListener() {
                                    @Override
                                    public void canComplete() {
                                        viewHolder.tvInfo.setText("");
                                        viewHolder.llInfo.setVisibility(View.GONE);
                                        viewHolder.tvContent.setText("");
                                    }

                                    @Override
                                    public void canNotComplete() {
                                        viewHolder.tvInfo.setText("任务完成情况");
                                        viewHolder.tvContent.setText("未完成");
                                        viewHolder.llInfo.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        } else {

                            // Multi-run or mileage tasks show a progress bar plus "done/target"
                            // text, with the unit suffix chosen by task type.
                            String infoText = "完成情况";
                            int progress = 0;
                            viewHolder.pbBar.setVisibility(View.VISIBLE);
                            if (runningBean.getTaskType() == 1) {//按里程
                                infoText = infoText + "(km)：";
                                if (runningBean.getMileage() != 0) {
                                    // Guarded against a zero target; example: completed 3000 of a
                                    // 5000 target gives progress 60.
                                    progress = (int) (runningBean.getCompleteMileage() / runningBean.getMileage() * 100);
                                }

                                // Both mileage values are divided by 1000.0 before
                                // HYDisplayUtils.to2 formats them for the km label.
                                String content = HYDisplayUtils.to2(runningBean.getCompleteMileage() / 1000.0);
                                viewHolder.tvContent.setText(content + "/" + HYDisplayUtils.to2(runningBean.getMileage() / 1000.0));
                            } else {
                                infoText = infoText + "(次)：";
                                if (runningBean.getTimes() != 0) {
                                    // The 1.0 factor forces floating division; example: 3 of 4
                                    // runs gives (int)(0.75 * 100) = 75.
                                    progress = (int) (runningBean.getCompleteTimes() * 1.0 / runningBean.getTimes() * 100);
                                }

                                viewHolder.tvContent.setText(runningBean.getCompleteTimes() + "/" + runningBean.getTimes());
                            }
                            viewHolder.pbBar.setProgress(progress);
                            viewHolder.tvInfo.setText(infoText);

                        }
                    }
                    break;
                // Daily tasks show a green "每日" badge; the bar is visible by default and hidden
                // again for status 2/3 and single-run tasks.
                case 1://每日
                    viewHolder.ivType.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setVisibility(View.VISIBLE);
                    viewHolder.pbBar.setVisibility(View.VISIBLE);
                    viewHolder.llInfo.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setText("每日");
                    viewHolder.tvType.setTextColor(Color.parseColor("#29ae58"));
                    viewHolder.ivType.setImageDrawable(HYDisplayUtils.getGameShapeBg(context, "#29ae58", 999));
                    if (runningBean.getTaskStatus() == 2) {
                        viewHolder.pbBar.setVisibility(View.INVISIBLE);
                        viewHolder.tvContent.setText("");
                        viewHolder.tvInfo.setText("今日无任务");
                    } else if (runningBean.getTaskStatus() == 3) {
                        viewHolder.pbBar.setVisibility(View.INVISIBLE);
                        viewHolder.tvContent.setText("");
                        viewHolder.tvInfo.setText("任务暂停：" + runningBean.getTaskPauseReason());
                    } else {
                        // A one-element array because the anonymous callbacks below must change
                        // the label, and locals captured by them cannot be reassigned.
                        String[] dInfo = new String[]{"今日完成情况"};

                        int progress = 0;

                        // For a single run per day, the verdict depends on whether the current
                        // system time lies inside the task's start and end dates.
                        if (runningBean.getTimes() <= 1) {


                            viewHolder.pbBar.setVisibility(View.INVISIBLE);

                            // This window test uses System.currentTimeMillis(), not the nowTime
                            // field passed to setView.
                            if ((HYDateUtils.getStringToDate(runningBean.getTaskStartTime()) <= System.currentTimeMillis()) &&
                                    (HYDateUtils.getStringToDate(runningBean.getTaskEndTime()) >= System.currentTimeMillis())
                                    ) {

                                if (runningBean.isComplete()) {
                                    viewHolder.tvContent.setText("已完成");
                                } else {

                                    setView(runningBean, nowTime, new CanBeCompleteListener() {
                                        @Override
                                        public void canComplete() {
                                            dInfo[0] = "";
                                            viewHolder.tvContent.setText("");
                                            viewHolder.llInfo.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void canNotComplete() {
                                            dInfo[0] = "今日完成情况";
                                            viewHolder.llInfo.setVisibility(View.VISIBLE);
                                            viewHolder.tvContent.setText("未完成");
                                        }
                                    });


                                }
                            } else {
                                // Outside the task's date window the single-run daily task is
                                // shown as not started.
                                viewHolder.tvContent.setText("未开始");
                            }
                        } else {
                            // Multi-run daily tasks use the same ratio and "done/target"
                            // formatting as the one-time branch.
                            if (runningBean.getTaskType() == 1) {//按里程
                                dInfo[0] = dInfo[0] + "(km)：";
                                if (runningBean.getMileage() != 0) {
                                    progress = (int) (runningBean.getCompleteMileage() / runningBean.getMileage() * 100);
                                }
                                String content = HYDisplayUtils.to2(runningBean.getCompleteMileage() / 1000.0);
                                viewHolder.tvContent.setText(content + "/" + HYDisplayUtils.to2(runningBean.getMileage() / 1000.0));
                            } else {
                                dInfo[0] = dInfo[0] + "(次)：";
                                if (runningBean.getTimes() != 0) {
                                    progress = (int) (runningBean.getCompleteTimes() * 1.0 / runningBean.getTimes() * 100);
                                }

                                viewHolder.tvContent.setText(runningBean.getCompleteTimes() + "/" + runningBean.getTimes());
                            }
                        }
                        // In the single-run path progress stays 0, but the bar is already
                        // INVISIBLE there.
                        viewHolder.pbBar.setProgress(progress);
                        viewHolder.tvInfo.setText(dInfo[0]);
                    }
                    break;
                // Weekly tasks get a blue "每周" badge; only status 3 (paused) gets special handling
                // here, every other status shows progress.
                case 2://每周
                    viewHolder.ivType.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setVisibility(View.VISIBLE);
                    viewHolder.pbBar.setVisibility(View.VISIBLE);
                    viewHolder.llInfo.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setText("每周");
                    viewHolder.tvType.setTextColor(Color.parseColor("#38a6ec"));
                    viewHolder.ivType.setImageDrawable(HYDisplayUtils.getGameShapeBg(context, "#38a6ec", 999));
                    if (runningBean.getTaskStatus() == 3) {
                        viewHolder.pbBar.setVisibility(View.INVISIBLE);
                        viewHolder.tvContent.setText("");
                        viewHolder.tvInfo.setText("任务暂停：" + runningBean.getTaskPauseReason());
                    } else {
                        String infoText;
                        int progress = 0;
                        if (runningBean.getTaskType() == 1) {//按里程
                            infoText = "本周完成情况";
                            infoText = infoText + "(km)：";
                            if (runningBean.getMileage() != 0) {
                                progress = (int) (runningBean.getCompleteMileage() / runningBean.getMileage() * 100);
                            }

                            String content = HYDisplayUtils.to2(runningBean.getCompleteMileage() / 1000.0);
                            viewHolder.tvContent.setText(content + "/" + HYDisplayUtils.to2(runningBean.getMileage() / 1000.0));
                        } else {
                            infoText = "本周完成情况";
                            infoText = infoText + "(次)：";
                            if (runningBean.getTimes() != 0) {
                                progress = (int) (runningBean.getCompleteTimes() * 1.0 / runningBean.getTimes() * 100);
                            }

                            viewHolder.tvContent.setText(runningBean.getCompleteTimes() + "/" + runningBean.getTimes());
                        }
                        viewHolder.pbBar.setProgress(progress);
                        viewHolder.tvInfo.setText(infoText);

                    }
                    break;
                // Monthly tasks get a pink "每月" badge and, for count-based tasks, show
                // getCompletePeriodTimes() against getTimes().
                case 3://每月
                    viewHolder.ivType.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setVisibility(View.VISIBLE);
                    viewHolder.pbBar.setVisibility(View.VISIBLE);
                    viewHolder.llInfo.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setText("每月");
                    viewHolder.tvType.setTextColor(Color.parseColor("#ff599b"));
                    viewHolder.ivType.setImageDrawable(HYDisplayUtils.getGameShapeBg(context, "#ff599b", 999));

                    if (runningBean.getTaskStatus() == 3) {
                        viewHolder.pbBar.setVisibility(View.INVISIBLE);
                        viewHolder.tvContent.setText("");
                        viewHolder.tvInfo.setText("任务暂停：" + runningBean.getTaskPauseReason());
                    } else {
                        String infoText;
                        int progress = 0;
                        if (runningBean.getTaskType() == 1) {//按里程
                            infoText = "本月完成情况";
                            infoText = infoText + "(km)：";
                            if (runningBean.getMileage() != 0) {
                                progress = (int) (runningBean.getCompleteMileage() / runningBean.getMileage() * 100);
                            }

                            String content = HYDisplayUtils.to2(runningBean.getCompleteMileage() / 1000.0);
                            viewHolder.tvContent.setText(content + "/" + HYDisplayUtils.to2(runningBean.getMileage() / 1000.0));
                        } else {
                            infoText = "本月完成情况";
                            infoText = infoText + "(次)：";
                            // The zero test is on getPeriodTimes() while the ratio divides
                            // getCompletePeriodTimes() by getTimes().
                            if (runningBean.getPeriodTimes() != 0) {
                                progress = (int) (runningBean.getCompletePeriodTimes() * 1.0 / runningBean.getTimes() * 100);
                            }

                            viewHolder.tvContent.setText(runningBean.getCompletePeriodTimes() + "/" + runningBean.getTimes());


                        }
                        viewHolder.pbBar.setProgress(progress);
                        viewHolder.tvInfo.setText(infoText);

                    }
                    break;
            }

            // The listener is set on every bind, so a recycled holder always opens the task
            // currently bound to it.
            viewHolder.llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When HYTouchUtils.fastclick() returns false the tap is dropped and no detail
                    // screen opens.
                    if (!HYTouchUtils.fastclick()) {
                        return;
                    }
                    HYRunTaskDetailActivity.start(context, 1, runningBean);
                }
            });

        } else {
            // Finished positions are shifted by the running count; example: with 3 running tasks,
            // position 4 reads finishedList index 1.
            final HYRunMySportTaskEntity finishedBean = this.finishedList.get(position - runingSize);
            ViewHolderFinished viewHolder = (ViewHolderFinished) holder;
            viewHolder.tvName.setText(finishedBean.getName());

            // The header shows only on the first finished row, i.e. index 0 after the shift.
            if (position - runingSize == 0) {
                viewHolder.llTop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llTop.setVisibility(View.GONE);
            }

            // Unit suffix for the summary line, filled by the repeat-type switch below.
            String infoText = "";
            switch (finishedBean.getLoopType()) {

                // One-time finished tasks show a plain completed or not-completed text instead of
                // the llContent block.
                case 0://一次性任务

                    infoText = "";
                    viewHolder.ivType.setVisibility(View.GONE);
                    viewHolder.tvType.setVisibility(View.GONE);
                    viewHolder.llContent.setVisibility(View.GONE);
                    viewHolder.tvContent.setVisibility(View.VISIBLE);
                    viewHolder.tvContent.setText(finishedBean.isComplete() ? "已完成" : "未完成");
                    break;
                // Repeating finished tasks hide tvContent, show llContent, and color the badge the
                // same way as in the running section.
                case 1:
                    infoText = "(天)";
                    viewHolder.ivType.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setVisibility(View.VISIBLE);
                    viewHolder.tvContent.setVisibility(View.GONE);
                    viewHolder.llContent.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setText("每日");
                    viewHolder.tvType.setTextColor(Color.parseColor("#29ae58"));
                    viewHolder.ivType.setImageDrawable(HYDisplayUtils.getGameShapeBg(context, "#29ae58", 999));
                    break;
                case 2:
                    infoText = "(周)";
                    viewHolder.ivType.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setVisibility(View.VISIBLE);

                    viewHolder.tvContent.setVisibility(View.GONE);
                    viewHolder.llContent.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setTextColor(Color.parseColor("#38a6ec"));
                    viewHolder.ivType.setImageDrawable(HYDisplayUtils.getGameShapeBg(context, "#38a6ec", 999));

                    viewHolder.tvType.setText("每周");
                    break;
                case 3:
                    infoText = "(月)";
                    viewHolder.ivType.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setVisibility(View.VISIBLE);
                    viewHolder.tvContent.setVisibility(View.GONE);
                    viewHolder.llContent.setVisibility(View.VISIBLE);
                    viewHolder.tvType.setText("每月");
                    viewHolder.tvType.setTextColor(Color.parseColor("#ff599b"));
                    viewHolder.ivType.setImageDrawable(HYDisplayUtils.getGameShapeBg(context, "#ff599b", 999));
                    break;
            }
            // Example: a weekly task that met its goal in 3 of 4 periods reads "任务完成情况(周)：3/4";
            // one-time tasks leave tvInfo untouched.
            if (finishedBean.getLoopType() != 0) {
                viewHolder.tvInfo.setText("任务完成情况" + infoText + "：" + finishedBean.getCompletePeriodTimes() + "/" + finishedBean.getPeriodTimes());
            }

            viewHolder.llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!HYTouchUtils.fastclick()) {
                        return;
                    }
                    HYRunTaskDetailActivity.start(context, 2, finishedBean);
                }
            });
        }
    }

    /**
     * Caches the running layout's child views; llView takes the click and llInfo is hidden when no
     * warning applies.
     */
    static class ViewHolderRuning extends RecyclerView.ViewHolder {
        public LinearLayout llTop;
        public TextView tvName;
        public TextView tvType;
        public TextView tvInfo;
        public ProgressBar pbBar;
        public TextView tvContent;
        public ImageView ivType;
        private LinearLayout llView;
        private LinearLayout llInfo;

        ViewHolderRuning(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            pbBar = (ProgressBar) itemView.findViewById(R.id.pb_bar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivType = (ImageView) itemView.findViewById(R.id.iv_type);
            llTop = (LinearLayout) itemView.findViewById(R.id.ll_top);
            llView = (LinearLayout) itemView.findViewById(R.id.ll_view);
            llInfo = (LinearLayout) itemView.findViewById(R.id.ll_info);

        }
    }

    /**
     * Caches the finished layout's child views; llContent and tvContent are swapped depending on
     * the repeat type.
     */
    static class ViewHolderFinished extends RecyclerView.ViewHolder {
        public LinearLayout llTop;
        public TextView tvName;
        public TextView tvType;
        public TextView tvContent;
        public TextView tvInfo;
        public ImageView ivType;
        public LinearLayout llContent;
        private LinearLayout llView;

        ViewHolderFinished(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            ivType = (ImageView) itemView.findViewById(R.id.iv_type);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            llTop = (LinearLayout) itemView.findViewById(R.id.ll_top);
            llView = (LinearLayout) itemView.findViewById(R.id.ll_view);
        }
    }

    /**
     * Decides whether a single-run, count-based task can still be completed in the current period,
     * reporting through completeListener: it calls canComplete first and calls canNotComplete only
     * when every check points to a miss.
     */
    private void setView(HYRunMySportTaskEntity taskEntity, long nowTimes, CanBeCompleteListener completeListener) {

        // Called first so that every early return below leaves the row in the "can still complete"
        // state.
        completeListener.canComplete();

        // A zero reference time means the caller never called setNowTime, so no verdict beyond the
        // default is made.
        if (nowTimes == 0) {
            return;
        }

        // Only count-based tasks (type 2) needing exactly one run are checked; a times value of 0
        // returns here too.
        if (taskEntity.getTaskType() != 2 || taskEntity.getTimes() != 1) {
            return;
        }


        // The task end is reduced to a day string so it can be compared with the day of nowTimes.
        long taskStartTime = HYDateUtils.getStringToDate(taskEntity.getTaskStartTime());
        String taskEndTime = HYDateUtils.getLongToDay(HYDateUtils.getStringToDate(taskEntity.getTaskEndTime()));

        // Week and month boundaries around nowTimes give the lower limit of the run-record query
        // and the last day of the period.
        Map<String, Date> dayWeek = HYDateUtils.getDayWeekReal(nowTimes);
        Date weekStartDate = dayWeek.get("startTime");
        Date weekStopDate = dayWeek.get("stopTime");

        Map<String, Date> dayMonth = HYDateUtils.getDayMonthByDay(nowTimes);
        Date monthStartDate = dayMonth.get("startTime");
        Date monthStopDate = dayMonth.get("stopTime");

        Date nowDate = new Date(nowTimes);

        Date startDate;
        // Selects the earliest run time that can count for this period, and returns (keeping the
        // default state) when today is not a deadline day.
        switch (taskEntity.getLoopType()) {
            case 0://一次性任务
                if (HYDateUtils.getLongToDay(nowTimes).equals(taskEndTime)) {
                    startDate = new Date(taskStartTime);
                } else {
                    return;
                }
                break;
            case 1://按日
                startDate = HYDateUtils.getTodayStart(nowTimes);
                break;
            case 2://按周
                // Weekly tasks are judged only on the task's end day or the week's last day,
                // counting runs since the week's start.
                if (HYDateUtils.getLongToDay(nowTimes).equals(taskEndTime) || HYDateUtils.getLongToDay(nowTimes).equals(HYDateUtils.getLongToDay(weekStopDate.getTime()))) {
                    startDate = weekStartDate;
                } else {
                    return;
                }
                break;
            case 3://按月
                if (HYDateUtils.getLongToDay(nowTimes).equals(taskEndTime) || HYDateUtils.getLongToDay(nowTimes).equals(HYDateUtils.getLongToDay(monthStopDate.getTime()))) {
                    startDate = monthStartDate;
                } else {
                    return;
                }
                break;
            default:
                // An unknown loop type leaves startDate null and still goes on to the query below.
                startDate = null;
                break;
        }


        // The deadline defaults to the end of today and is narrowed to today's start-window end
        // when the task sets one.
        long endTime = HYDateUtils.getTodayEnd(nowTimes);


        if (!TextUtils.isEmpty(taskEntity.getStartTimeEnd())) {
            endTime = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(nowTimes) + " " + taskEntity.getStartTimeEnd());
        }

        // The product of slowest speed and mileage is added to nowTimes as a time span; if the
        // result still lands before the deadline, there is time left and the default stands.
        if ((nowTimes + (taskEntity.getSlowestSpeed() * taskEntity.getMileage())) < endTime) {//当前时间+最慢速度*里程 仍早于结束时间，还来得及完成
            return;
        }


        // Run records between the period start and nowTimes from the local run-detail DAO; a null
        // or empty result falls through to canNotComplete.
        List<HYRunDetailEntity> list = HYRunDetailDao.getInstance(context).getDateList(startDate, nowDate);

        if (list != null && list.size() > 0) {
            List<HYRunDetailEntity> qList = new ArrayList<>();
            for (HYRunDetailEntity entity : list) {
                // A record counts only if all five flags end up true.
                Boolean inTaskTime = false, inStartTime = false, startPhotoOk = false, mileageOk = false, endPhotoOk = false;
                long st = HYDateUtils.getStringToDate(entity.getStartTime());
                long et = HYDateUtils.getStringToDate(entity.getEndTime());

                // The record's start time must lie in the task's full date range, bounds included.
                Long ts = HYDateUtils.getStringToDate(taskEntity.getTaskStartTime());
                Long te = HYDateUtils.getStringToDate(taskEntity.getTaskEndTime());


                //执行时间是否在任务区间
                if (st >= ts && st <= te) {
                    inTaskTime = true;
                }
                //开跑时间是否在任务允许的开跑时段内
                inStartTime = isInStartTime(taskEntity, entity, nowTimes);

                // When a start photo is required, the record must carry a non-empty start-point
                // photo.
                if (taskEntity.isPhotoStart()) {//是否设置开跑拍照
                    if (!TextUtils.isEmpty(entity.getStartPointPhoto())) {
                        startPhotoOk = true;
                    }
                } else {
                    startPhotoOk = true;
                }

                //跑的距离是否达到目标距离
                if (entity.getMileage() >= taskEntity.getMileage()) {
                    mileageOk = true;
                }

                if (taskEntity.isPhotoEnd()) {//是否设置跑完拍照
                    if (!TextUtils.isEmpty(entity.getEndPointPhoto())) {
                        endPhotoOk = true;
                    } else {
                        // A missing end photo is still accepted while inside the grace period;
                        // example: a run ending at 10:00 with 15 photo minutes passes until 10:15.
                        if ((et + taskEntity.getPhotoMinutes() * 60 * 1000) > nowTimes) {
                            endPhotoOk = true;
                        }
                    }
                } else {
                    endPhotoOk = true;
                }

                // One qualifying record is enough to leave the row in its default state.
                if (inTaskTime && startPhotoOk && inStartTime && mileageOk && endPhotoOk) {
                    qList.add(entity);
                }
            }
            if (qList.size() > 0) {
                return;
            }

        }
        // Reached only when the deadline is close and no stored run satisfies every condition.
        completeListener.canNotComplete();
    }

    /**
     * Callback pair used by setView; the running-row code supplies both branches inline.
     */
    interface CanBeCompleteListener {
        void canComplete();

        void canNotComplete();

    }

    /**
     * Returns true when the time of day of time falls inside the task's single start window
     * (startTimeBegin to startTimeEnd, inclusive), comparing only the values from
     * HYDateUtils.toTimeHMS.
     */
    private boolean isIn(long time, HYRunMySportTaskEntity taskEntity, long nowTimes) {
        int startTime = HYDateUtils.toTimeHMS(time);
        // If either bound is empty the task has no start window and any start time is accepted.
        if (!TextUtils.isEmpty(taskEntity.getStartTimeBegin()) && !TextUtils.isEmpty(taskEntity.getStartTimeEnd())) {
            long bTime = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(nowTimes * 1000) + " " + taskEntity.getStartTimeBegin());
            int beginTime = HYDateUtils.toTimeHMS(bTime);
            long eTime = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(nowTimes * 1000) + " " + taskEntity.getStartTimeEnd());
            int endTime = HYDateUtils.toTimeHMS(eTime);
            if (startTime >= beginTime && startTime <= endTime) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    //开跑时间是否在任务允许的开跑时段内
    private boolean isInStartTime(HYRunMySportTaskEntity taskEntity, HYRunDetailEntity entity, long nowTimes) {
        // Compares the record's start as a time-of-day value, so the calendar date of the run
        // plays no part here.
        long st = HYDateUtils.getStringToDate(entity.getStartTime());
        int startTime = HYDateUtils.toTimeHMS(st);
        // A non-empty runStartTime JSON list of windows takes priority over the single begin/end
        // pair used by isIn.
        if (!TextUtils.isEmpty(taskEntity.getRunStartTime())) {
            List<HYRunStartTimeEntity> sList = HYRunJsonUtil.jsonToList(taskEntity.getRunStartTime(), HYRunStartTimeEntity.class);
            if (sList != null && sList.size() != 0) {
                for (HYRunStartTimeEntity startTimeEntity : sList) {
                    // Each window's s and e values go through getStringToTime and get ":00"
                    // appended before being read back as timestamps and reduced to time-of-day
                    // values.
                    long bTime = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(nowTimes * 1000) + " " + HYDateUtils.getStringToTime(startTimeEntity.getS()) + ":00");
                    long eTime = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(nowTimes * 1000) + " " + HYDateUtils.getStringToTime(startTimeEntity.getE()) + ":00");

                    int beginTime = HYDateUtils.toTimeHMS(bTime);
                    int endTime = HYDateUtils.toTimeHMS(eTime);

                    // Bounds are inclusive; the first matching window returns true.
                    if (startTime >= beginTime && startTime <= endTime) {
                        return true;
                    }
                }
                // The list parsed to at least one window but none contained the start time.
                return false;
            } else {
                // A JSON string that parses to null or an empty list falls back to the begin/end
                // pair.
                return isIn(st, taskEntity, nowTimes);
            }

        } else {
            return isIn(st, taskEntity, nowTimes);
        }
    }

    /**
     * Supplies the reference time that enables the deadline logic in setView; set it before
     * binding or the warnings never appear.
     */
    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Sums both lists and counts a null list as 0, matching the split used in getItemViewType and
     * onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (finishedList != null) {
            count += finishedList.size();
        }
        if (runningList != null) {
            count += runningList.size();
        }
        return count;
    }
}
