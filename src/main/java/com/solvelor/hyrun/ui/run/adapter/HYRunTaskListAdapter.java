/*
 * Binds each running task in a RecyclerView list to a card that shows the task's rules and its
 * current status. The rules are start photo, start and pass points, smart-route match, start-time
 * windows, mileage, repeat count, pace and end photo. onBindViewHolder first fills the rule rows,
 * then picks a status from one of three sources: the entity's own completed flag, a status code
 * cached in map under the adapter position, or a fresh evaluation in setView. setView checks the
 * current time (nowTime plus the cTime offset, in seconds) against the task's run windows. For
 * single-run distance tasks it also scans local run records from HYRunDetailDao for one record
 * that meets every rule. Cached codes are reused on later binds until clearMap runs. Taps open map
 * dialogs or the run detail screen, or go to the registered toJumpListener.
 */
package com.solvelor.hyrun.ui.run.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.db.dao.HYRunDetailDao;
import com.solvelor.hyrun.entity.HYPathPoint;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunPathEntity;
import com.solvelor.hyrun.entity.HYRunStartTimeEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYMapDistance;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYTextStyleUtil;
import com.solvelor.hyrun.tools.HYToastUtils;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.dialog.HYMapDialog;
import com.solvelor.hyrun.ui.run.activity.HYRunRunDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoaderCore;
import unnamed.ImageRequestOptions;

/**
 *  跑步任务列表的适配器
 */
public class HYRunTaskListAdapter extends RecyclerView.Adapter<HYRunTaskListAdapter.ViewHolder> {
    /**
     * Used to inflate item layouts, load background images, build map dialogs and toasts, read
     * string resources and reach the run record DAO.
     */
    private Context context;
    private ArrayList<HYRunTaskDetailEntity> list;
    /**
     * Snapshot of the current time in seconds, taken when the adapter is built and replaced
     * through setNowTime. Status checks use nowTime + cTime, so this value must be kept in
     * seconds.
     */
    private long nowTime = System.currentTimeMillis() / 1000;
    private long cTime = 0;
    /**
     * Status cache keyed by adapter position. Element 0 is a code: 1 completed, 2 cannot be
     * completed in time, 3 run qualifies but the end photo is pending, 4 ready to upload, 5 inside
     * the run window, 6 outside it. For code 3, element 1 holds the qualifying run record. Entries
     * are tied to positions, so they describe the wrong task once the list is reordered or
     * changed, unless clearMap is called.
     */
    private HashMap<Integer, Object[]> map = new HashMap<>();

    public HYRunTaskListAdapter(Context context, ArrayList<HYRunTaskDetailEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**清除缓存的各位置任务状态
     */
    public void clearMap(){
        // After clearing, the next bind of each position runs setView again, unless the entity
        // reports isComplete.
        map.clear();
    }

    /**加在nowTime上的时间偏移(秒)
     * @param cTime
     */
    public void setcTime(long cTime) {
        // The offset is in seconds. It is added to nowTime wherever the adapter needs "now": the
        // setView calls, the photo countdown and getNowTiME.
        this.cTime = cTime;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_task_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The entity is looked up by position, which is also the key into map, so list order and
        // cache keys must move together.
        final HYRunTaskDetailEntity bean = list.get(position);

        holder.tvTitle.setText(bean.getName());

        // Each optional row is shown or hidden explicitly on every bind, because holders are
        // recycled and would otherwise keep the previous task's layout.
        if (bean.isPhotoStart()) {
            holder.llPhotoStart.setVisibility(View.VISIBLE);//跑前拍照
        } else {
            holder.llPhotoStart.setVisibility(View.GONE);
        }
        //重置为不显示  再根据类型显示
        holder.llStartPoint.setVisibility(View.GONE);
        // Route rows start hidden so that a pathType other than 1 or 2 shows none of them.
        holder.llPassPoint.setVisibility(View.GONE);
        holder.llRouteShow.setVisibility(View.GONE);
        holder.llRoute.setVisibility(View.GONE);

        // pathType 1 is a fixed route: an optional start point followed by pass points, each with
        // a coordinate and a radius, parsed from the task's path-point JSON.
        if (bean.getPathType()== 1){//指定路线
            String index=bean.getPathPoints();
            // The string is dereferenced directly, so it must not be null. An empty string leaves
            // every point row hidden.
            if (!index.isEmpty()) {//处理指定路线/跑前路线里面的数据
                final List<HYPathPoint> points = HYRunJsonUtil.jsonToList(index,HYPathPoint.class);
                if (points!=null&&points.size()>0){//设置是否开启跑步路线是否开启
                    // The first parsed point is treated as the start point only when its isStart
                    // flag is set; otherwise every parsed point is a pass point.
                    final HYPathPoint pathPoint=points.get(0);

                    if (pathPoint.isStart()){//开始点是否指定(
                        holder.llStartPoint.setVisibility(View.VISIBLE);
                        holder.tvRunStartPoint.setText(pathPoint.getName());

                        // With a start point, pass points exist only when the list holds more than
                        // one entry. Example: three parsed points give one start row and a
                        // pass-point dialog with the other two.
                        if (points.size()>1) {//通过点的显示

                            holder.llPassPoint.setVisibility(View.VISIBLE);
                            //剔除第一个点(就是开始点)
                            points.remove(0);
                            // The listener captures the same list that just had its first entry
                            // removed, so mode 2 of the dialog receives only pass points.
                            holder.llShowPassPoint.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HYMapDialog mapdialog = new HYMapDialog(context, R.style.HYRUN_Dialog_Fullscreen);
                                    mapdialog.setData(points,2);
                                    mapdialog.show();
                                }
                            });
                        }

                        // The start-point dialog gets a fresh one-element list in mode 1, so it is
                        // not affected by the removal above.
                        holder.llShowStartPoint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<HYPathPoint> listS = new ArrayList<>();
                                listS.add(pathPoint);

                                HYMapDialog mapdialog = new HYMapDialog(context, R.style.HYRUN_Dialog_Fullscreen);
                                mapdialog.setData(listS, 1);
                                mapdialog.show();
                            }
                        });

                    } else {//只有通过点
                        // No start point is flagged, so the whole parsed list is handed to the
                        // pass-point dialog, again in mode 2.
                        holder.llPassPoint.setVisibility(View.VISIBLE);
                        holder.llShowPassPoint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HYMapDialog mapdialog = new HYMapDialog(context, R.style.HYRUN_Dialog_Fullscreen);
                                mapdialog.setData(points, 2);
                                mapdialog.show();
                            }
                        });
                    }
                }
            }

        }else if (bean.getPathType()== 2){//智能路线
            // pathType 2 is a smart route: the card shows the required match and a link that opens
            // the route by its path id.
            holder.llRoute.setVisibility(View.VISIBLE);
            holder.llRouteShow.setVisibility(View.VISIBLE);

            holder.llToshowRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored when HYTouchUtils.fastclick() returns false, so repeated
                    // taps do not stack dialogs.
                    if (!HYTouchUtils.fastclick()) {
                        return;
                    }
                    HYMapDialog mapdialog = new HYMapDialog(context, R.style.HYRUN_Dialog_Fullscreen);
                    mapdialog.setData(bean.getPathId(),3);
                    mapdialog.show();
                }
            });

            // The required match is shown with a percent sign. Example: a pathMatch of 80 renders
            // as "80%".
            holder.tvRoute.setText(bean.getPathMatch()+"%");
        }

        if (bean.isPhotoEnd()) {//跑后拍照
            holder.llPhotoEnd.setVisibility(View.VISIBLE);
        } else {
            holder.llPhotoEnd.setVisibility(View.GONE);
        }
        // A non-empty run-start-time JSON list takes priority over the single
        // StartTimeBegin/StartTimeEnd pair. The same priority is used by the isInStartTime
        // overloads and getTaskEndTime.
        if (!TextUtils.isEmpty(bean.getRunStartTime())){
            List<HYRunStartTimeEntity> timeEntities = HYRunJsonUtil.jsonToList(bean.getRunStartTime(), HYRunStartTimeEntity.class);
            if (timeEntities != null && timeEntities.size() != 0) {
                // One window goes to the single-line row. Two or more windows go to the multi-line
                // row, and the other row is hidden.
                if (timeEntities.size() == 1) {
                    holder.llStarttimeMore.setVisibility(View.GONE);
                    holder.llStarttime.setVisibility(View.VISIBLE);//开始时间
                    holder.tvStarttime.setText(HYDateUtils.getStringToTime(timeEntities.get(0).getS()) + "-" + HYDateUtils.getStringToTime(timeEntities.get(0).getE()));
                } else {
                    holder.llStarttimeMore.setVisibility(View.VISIBLE);
                    holder.llStarttime.setVisibility(View.GONE);
                    StringBuffer buff = new StringBuffer();
                    // Windows are laid out two per line. Example with five windows a–e: "a    b",
                    // then a new line "c     d", then a new line "e". Only the first line uses
                    // four spaces before its second entry; later lines use five.
                    for (int i = 0; i < timeEntities.size(); i++) {
                        String mTime = HYDateUtils.getStringToTime(timeEntities.get(i).getS()) + "-" + HYDateUtils.getStringToTime(timeEntities.get(i).getE());
                        if (i == 0) {
                            buff.append(mTime);
                        } else if (i == 1) {
                            buff.append("    " + mTime);
                        } else {
                            if (i % 2 == 1) {
                                buff.append("     " + mTime);
                            } else {
                                buff.append("\n");
                                buff.append(mTime);
                            }
                        }
                    }
                    holder.tvStarttimeMore.setText(buff);
                }
            } else {
                // The JSON parsed to nothing, so neither time row is shown.
                holder.llStarttime.setVisibility(View.GONE);
                holder.llStarttimeMore.setVisibility(View.GONE);
            }
        } else {
            holder.llStarttimeMore.setVisibility(View.GONE);
            //任务限制时间
            if (!TextUtils.isEmpty(bean.getStartTimeBegin()) && !TextUtils.isEmpty(bean.getStartTimeEnd())) {
                holder.llStarttime.setVisibility(View.VISIBLE);//跑步开始时间
                // Without window JSON, the card shows the begin and end strings formatted by
                // toTimeHM, but only when both are present.
                holder.tvStarttime.setText(HYDateUtils.toTimeHM(bean.getStartTimeBegin()) + "-" + HYDateUtils.toTimeHM(bean.getStartTimeEnd()));
            } else {
                holder.llStarttime.setVisibility(View.GONE);//不限定时间
            }
        }

        // The dashed divider is shown by default and hidden only for repeat tasks whose required
        // count is at most one.
        holder.vDash.setVisibility(View.VISIBLE);
        // Task type 1 accumulates mileage over runs, so it shows a completed/total row with a
        // progress bar and never the count row.
        if (bean.getTaskType() == 1) {//任务类型 (1总里程 2单次里程)
            holder.llAllmileage.setVisibility(View.VISIBLE);//进度条显示所有累计的里程 这个不带单位
            holder.llTimes.setVisibility(View.GONE);//隐藏圈数
            if (bean.getOnceMileage() > 0) {
                holder.llMileage.setVisibility(View.VISIBLE);
                // The per-run distance row appears only when a positive once-mileage is set. The
                // value is divided by 1000 before formatting.
                holder.tvMileage.setText(HYDisplayUtils.to2(bean.getOnceMileage() / 1000));//如果设置了单次且大于0 就按这个显示
            } else {
                holder.llMileage.setVisibility(View.GONE);
            }
            holder.tvAllmileage.setText(HYDisplayUtils.to2(bean.getCompleteMileage() / 1000.0) + "/" + HYDisplayUtils.to2(bean.getMileage() / 1000));
            int max = 0;
            if (bean.getMileage() != 0) {
                // The progress stays 0 when the total mileage is zero, which avoids dividing by
                // it. Otherwise the bar gets the completed share times 100, truncated by the int
                // cast.
                max = (int) ((bean.getCompleteMileage() / bean.getMileage()) * 100);
            }
            holder.pbAllmileage.setProgress(max);
        } else {
            holder.llAllmileage.setVisibility(View.GONE);//进度条不显示

            //圈数任务显示最大里程
            holder.llMileage.setVisibility(View.VISIBLE);
            // For any other task type, a positive once-mileage replaces the total mileage as the
            // distance each run must reach. Example: mileage 5000 and once-mileage 3000 shows
            // 3000/1000. If both are zero or less, the row is hidden.
            double mileage = bean.getMileage();
            if (bean.getOnceMileage() > 0) {
                mileage = bean.getOnceMileage();
            }
            if (mileage > 0) {
                holder.llMileage.setVisibility(View.VISIBLE);
                holder.tvMileage.setText(HYDisplayUtils.to2(mileage / 1000));
            } else {
                holder.llMileage.setVisibility(View.GONE);
            }
            // A required count of one or less means a single run, so neither the count row nor the
            // divider is shown.
            if (bean.getTimes() <= 1) {
                holder.llTimes.setVisibility(View.GONE);
                holder.vDash.setVisibility(View.GONE);
            } else {
                holder.llTimes.setVisibility(View.VISIBLE);
                holder.tvTimes.setText(bean.getCompleteTimes() + "/" + bean.getTimes());
                int max = 0;
                if (bean.getTimes() != 0) {
                    // The cast to double keeps the fraction before scaling. Example: 3 of 4 runs
                    // gives 0.75 × 100 = 75. The zero check is already covered by the branch
                    // above.
                    max = (int) ((double) bean.getCompleteTimes() / bean.getTimes() * 100);
                }
                holder.pbTimes.setProgress(max);
            }

        }
        // The pace row text is built from the slowest and fastest allowed pace.
        holder.tvPace.setText(HYTextStyleUtil.generatePaceString(bean.getSlowestSpeed(),bean.getFastestSpeed()));

        //0次任务 1每日任务 2每周任务 3每月任务
        String type="";
        // loopType picks the label and background: 0 is a one-off task without the repeat icon,
        // and 1–3 are daily, weekly and monthly. Any other value leaves the label empty and loads
        // no image.
        switch (bean.getLoopType()) {
            case 0:
                type="";
                loadImage(R.mipmap.ic_hy_bg_one,holder.ivBg);
                holder.ivtype.setVisibility(View.GONE);

                break;
            case 1:
                type="每日";
                loadImage(R.mipmap.ic_hy_bg_day,holder.ivBg);
                holder.ivtype.setVisibility(View.VISIBLE);

                break;
            case 2:
                type="每周";
                loadImage(R.mipmap.ic_hy_bg_week,holder.ivBg);
                holder.ivtype.setVisibility(View.VISIBLE);

                break;
            case 3:
                type="每月";
                loadImage(R.mipmap.ic_hy_bg_month,holder.ivBg);
                holder.ivtype.setVisibility(View.VISIBLE);

                break;
        }
        holder.tvType.setText(type);

        //以下判断每个小项的完成状态
        holder.ivTaskComplete.setVisibility(View.VISIBLE);
        // Every status widget is reset before a status is applied, so a recycled holder never
        // keeps the previous card's ticks, buttons or end-photo text.
        holder.ivStarttimeStatus.setVisibility(View.GONE);
        holder.ivPhotoStartStatus.setVisibility(View.GONE);
        holder.ivMileageStatus.setVisibility(View.GONE);
        holder.ivPaceStatus.setVisibility(View.GONE);
        holder.ivRunPassPointStatus.setVisibility(View.GONE);
        holder.ivRunStartPointStatus.setVisibility(View.GONE);
        holder.llButton.setVisibility(View.INVISIBLE);
        holder.rlTorun.setVisibility(View.GONE);
        holder.ivStarttimeMoreStatus.setVisibility(View.GONE);
        holder.ivRouteStatus.setVisibility(View.GONE);
        holder.tvEndcontent.setText(context.getResources().getString(R.string.end_photo));

        // A position with no cache entry is evaluated now; a cached one is replayed without
        // querying run records.
        if (map.get(position) == null) {//判断这个位置的任务是否之前有做过判断了
            if (bean.isComplete()) {//已经完成了 就不去判断更多的了
                holder.ivTaskComplete.setImageResource(R.mipmap.ic_hy_task_done);
                // A task the entity already marks complete is cached as code 1 without running
                // setView.
                map.put(position, new Object[]{1});
            } else {//没有缓存就去判断该状态、
                // setView receives the shifted time in seconds and writes its result code into map
                // itself.
                setView(position, bean, holder, nowTime+cTime);
            }

        } else {//做过了 直接去复制map里面的状态
            Object[] objects = map.get(position);
            // Replays a code that setView stored earlier; each case re-applies the widgets that
            // setView set for that code.
            switch ((int) objects[0]) {
                case 1://已经完成的
                    holder.rlTorun.setVisibility(View.GONE);
                    holder.ivTaskComplete.setImageResource(R.mipmap.ic_hy_task_done);
                    break;
                case 2://过了
                    holder.rlTorun.setVisibility(View.GONE);
                    holder.ivTaskComplete.setImageResource(R.mipmap.ic_hy_task_undone);
                    break;
                case 3:
                    holder.rlTorun.setVisibility(View.GONE);
                    holder.llPhotoEnd.setVisibility(View.VISIBLE);//拍照
                    // The qualifying run record stored with code 3 supplies the run's end time for
                    // the photo countdown.
                    final HYRunDetailEntity runDetail = (HYRunDetailEntity) objects[1];

                    holder.ivTaskComplete.setVisibility(View.GONE);
                    holder.ivStarttimeMoreStatus.setVisibility(View.VISIBLE);
                    holder.ivStarttimeStatus.setVisibility(View.VISIBLE);
                    holder.ivPhotoStartStatus.setVisibility(View.VISIBLE);
                    holder.ivMileageStatus.setVisibility(View.VISIBLE);
                    holder.ivPaceStatus.setVisibility(View.VISIBLE);
                    holder.ivRunStartPointStatus.setVisibility(View.VISIBLE);
                    holder.ivRunPassPointStatus.setVisibility(View.VISIBLE);
                    holder.ivRouteStatus.setVisibility(View.VISIBLE);

                    holder.llButton.setVisibility(View.VISIBLE);
                    holder.ivButton.setVisibility(View.VISIBLE);
                    holder.llButton.setBackgroundResource(R.drawable.hy_round999_47c4b7);
                    holder.tvButton.setText("拍照");
                    long hmsTime = 0;
                    // Remaining seconds equal the photo allowance minus the time since the run
                    // ended. Example: 30 photo minutes give 1800 s; with 600 s elapsed (nowTime
                    // minus end time/1000, plus cTime), 1200 s remain.
                    hmsTime = bean.getPhotoMinutes() * 60 - ((nowTime - (HYDateUtils.getStringToDate(runDetail.getEndTime())/1000))+cTime);
                    if (hmsTime <= 0) {
                        //拍照时限已过 重新判断这个任务的状态
                        setView(position, bean, holder, nowTime+cTime);
                        return;
                    }
                    // Splits the seconds into clock parts. Example: 3725 s gives 1 h, 2 min, 5 s.
                    int hour = (int) (hmsTime / 3600);
                    int minute = (int) ((hmsTime % 3600) / 60);
                    int second = (int) (hmsTime % 60);
                    String hmsStr = HYDisplayUtils.toTime(hour) + ":" + HYDisplayUtils.toTime(minute) + ":" + HYDisplayUtils.toTime(second);

                    String content = "跑步结束后拍照打卡\n（需在" + hmsStr + "内拍照）";
                    SpannableString msp = new SpannableString(content);
                    // With two-character clock parts, the text is nine characters, a newline,
                    // "（需在" at offsets 10–12, the 8-character countdown at 13–20 and "内拍照）" at
                    // 21–24. The colour span therefore covers just the countdown, and the size
                    // span runs from the opening bracket to the end. Wider clock parts would shift
                    // these offsets.
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffea05")), 13, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new AbsoluteSizeSpan(HYDisplayUtils.sp2px(context, 12)), 10, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.tvEndcontent.setText(msp);
                    break;
                case 4://上传
                    holder.rlTorun.setVisibility(View.GONE);
                    holder.llPhotoEnd.setVisibility(View.VISIBLE);
                    holder.ivTaskComplete.setVisibility(View.GONE);
                    holder.ivStarttimeStatus.setVisibility(View.VISIBLE);
                    holder.ivStarttimeMoreStatus.setVisibility(View.VISIBLE);
                    holder.ivPhotoStartStatus.setVisibility(View.VISIBLE);
                    holder.ivMileageStatus.setVisibility(View.VISIBLE);
                    holder.ivPaceStatus.setVisibility(View.VISIBLE);
                    holder.ivRunStartPointStatus.setVisibility(View.VISIBLE);
                    holder.ivRunPassPointStatus.setVisibility(View.VISIBLE);
                    holder.llButton.setVisibility(View.VISIBLE);
                    holder.ivRouteStatus.setVisibility(View.VISIBLE);

                    holder.llButton.setBackgroundResource(R.drawable.hy_round999_47c4b7);
                    holder.ivButton.setVisibility(View.GONE);
                    holder.tvButton.setText("上传");
                    holder.tvEndcontent.setText("上传数据就可完成任务了，赶紧去上传吧");
                    break;
                case 5://去跑步
                    holder.ivTaskComplete.setVisibility(View.GONE);
                    holder.rlTorun.setVisibility(View.VISIBLE);
                    holder.rlTorun.setBackgroundResource(R.drawable.hy_round999_47c4b7);
                    // Copied into a final local so the anonymous listener can capture it.
                    final HYRunTaskDetailEntity jump_taskDetailEntity = bean;
                    holder.rlTorun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!HYTouchUtils.fastclick()) {
                                return;
                            }
                            // With no listener registered, the tap does nothing.
                            if (listener != null) {
                                listener.jump(jump_taskDetailEntity);
                            }
                        }
                    });
                    break;
                case 6://未开始
                    holder.ivTaskComplete.setVisibility(View.GONE);
                    holder.rlTorun.setVisibility(View.VISIBLE);
                    // The grey background marks the run button as unavailable; tapping it only
                    // shows a toast.
                    holder.rlTorun.setBackgroundResource(R.drawable.hy_round999_aeaeae);
                    holder.rlTorun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!HYTouchUtils.fastclick()) {
                                return;
                            }
                            HYToastUtils.showShortToast(context, "任务还未开始，先去做其它任务吧。");
                        }
                    });
                    break;
                // Code 7 only hides the completion badge and leaves the rest of the reset state as
                // is.
                case 7:
                    holder.ivTaskComplete.setVisibility(View.GONE);
                    break;

            }
        }

    }

    /**
     * Loads a drawable resource into the card background through ImageLoaderCore using its default
     * request options.
     */
    private void loadImage(int resourceid,ImageView iamge) {
        ImageLoaderCore.with(context)
                .load(resourceid)
                .apply(ImageRequestOptions.defaultOptions())
                .into(iamge);
    }

    /**
     * Decides whether "now" (in seconds) lies inside any run window on now's calendar day. Each
     * JSON window's bounds are turned into milliseconds for that day and compared strictly, and
     * the first window that contains now returns true. startTime and endTime are used only when no
     * JSON windows apply, as the fallback range for isIn.
     */
    private boolean isInStartTime(long now, HYRunTaskDetailEntity taskDetailEntity, long startTime, long endTime) {
        if (!TextUtils.isEmpty(taskDetailEntity.getRunStartTime())) {
            List<HYRunStartTimeEntity> timeEntities = HYRunJsonUtil.jsonToList(taskDetailEntity.getRunStartTime(), HYRunStartTimeEntity.class);
            if (timeEntities != null && timeEntities.size() != 0) {
                for (HYRunStartTimeEntity timeTemp : timeEntities) {
                    // Builds a "day time:00" string from now's date and the window's formatted
                    // bound. getStringToDate yields milliseconds here, which is why now is
                    // multiplied by 1000 for the comparison.
                    startTime = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(now*1000) + " " + HYDateUtils.getStringToTime(timeTemp.getS()) + ":00");
                    endTime = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(now*1000) + " " + HYDateUtils.getStringToTime(timeTemp.getE()) + ":00");

                    //当前时间在这个开始结束区间内
                    if (now*1000 > startTime && now*1000 < endTime) {
                        return true;
                    }
                }
                return false;
            } else {
                //直接用默认的时间区间判断一下吧 因为指定了跑步时间又个数为0
                return isIn(now, taskDetailEntity, startTime, endTime);
            }

        } else {
            // Without window JSON, the single begin/end pair (or the passed task range) decides.
            return isIn(now, taskDetailEntity, startTime, endTime);
        }
    }

    /**
     * st and et arrive as the task's overall start and end in milliseconds. Each is replaced by
     * today's date combined with StartTimeBegin or StartTimeEnd when that string is set. Both
     * bounds are exclusive. Example: a now exactly equal to the begin instant returns false.
     */
    private boolean isIn(long now, HYRunTaskDetailEntity taskDetailEntity, long st, long et) {
        if (!TextUtils.isEmpty(taskDetailEntity.getStartTimeBegin())) {
            st = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(now*1000) + " " + taskDetailEntity.getStartTimeBegin());
        }
        if (!TextUtils.isEmpty(taskDetailEntity.getStartTimeEnd())) {
            et = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(now*1000) + " " + taskDetailEntity.getStartTimeEnd());
        }
        //当前时间在这个开始结束区间内
        return now*1000 > st && now*1000 < et;
    }

    /**
     * Compares times of day only, as produced by HYDateUtils.toTimeHMS, so the date drops out. If
     * either the begin or the end string is missing, the run counts as inside. Unlike isIn above,
     * both bounds here are inclusive.
     */
    private boolean isIn(long now, HYRunTaskDetailEntity taskDetailEntity, long et) {
        long nowTime = HYDateUtils.toTimeHMS(now);//跑步的开始时间
        int startTime = 0;//限制开始时间
        int endTime = 0;//限制结束时间
        if (!TextUtils.isEmpty(taskDetailEntity.getStartTimeBegin()) && !TextUtils.isEmpty(taskDetailEntity.getStartTimeEnd())) {
            // The day used to build the bound strings comes from et × 1000, so et is expected in
            // seconds while now is passed straight to toTimeHMS.
            startTime = HYDateUtils.toTimeHMS(HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(et*1000) + " " + taskDetailEntity.getStartTimeBegin()));
            endTime = HYDateUtils.toTimeHMS(HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(et*1000) + " " + taskDetailEntity.getStartTimeEnd()));
        } else {
            return true;
        }

        return nowTime >= startTime && nowTime <= endTime;
    }


    /**
     * Checks a recorded run's start time against the run windows by time of day, so the run's date
     * does not matter. Example: a run that started at 07:30 passes a 07:00–08:00 window whichever
     * day it happened. With no JSON windows, it defers to the time-of-day overload of isIn.
     */
    private boolean isInStartTime(HYRunTaskDetailEntity taskDetailEntity, HYRunDetailEntity entity, long now) {
        long time = HYDateUtils.getStringToDate(entity.getStartTime());
        long nowTime = HYDateUtils.toTimeHMS(time);//跑步的开始时间
        int startTime = 0;//限制开始时间
        int endTime = 0;//限制结束时间

        if (!TextUtils.isEmpty(taskDetailEntity.getRunStartTime())) {
            List<HYRunStartTimeEntity> timeEntities = HYRunJsonUtil.jsonToList(taskDetailEntity.getRunStartTime(), HYRunStartTimeEntity.class);
            if (timeEntities != null && timeEntities.size() != 0) {
                // Each window is rebuilt on the day of now (seconds × 1000), then reduced to a
                // time of day so it can be compared with the run's start time of day.
                for (HYRunStartTimeEntity timeTemp : timeEntities) {
                    long st = 0;//开始时间转换出来的
                    long et = 0;
                    st = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(now*1000) + " " + HYDateUtils.getStringToTime(timeTemp.getS()) + ":00");
                    et = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(now*1000) + " " + HYDateUtils.getStringToTime(timeTemp.getE()) + ":00");

                    startTime = HYDateUtils.toTimeHMS(st);
                    endTime = HYDateUtils.toTimeHMS(et);
                    //当前时间在这个开始结束区间内
                    if (nowTime >= startTime && nowTime <= endTime) {
                        return true;
                    }
                }
                return false;
            } else {
                //直接用默认的时间区间判断一下吧 因为指定了跑步时间又个数为0
                return isIn(time, taskDetailEntity, now);
            }
        } else {
            return isIn(time, taskDetailEntity, now);
        }
    }

    /**
     * Returns the millisecond instant on now's day when the last allowed window closes. Here now
     * is already in milliseconds, unlike the other helpers. With JSON windows, the last list
     * element's end is used, so the list's order decides which end wins. Otherwise StartTimeEnd is
     * used.
     */
    private long getTaskEndTime(HYRunTaskDetailEntity taskDetailEntity, long now) {
        if (!TextUtils.isEmpty(taskDetailEntity.getRunStartTime())) {
            List<HYRunStartTimeEntity> timeEntities = HYRunJsonUtil.jsonToList(taskDetailEntity.getRunStartTime(), HYRunStartTimeEntity.class);
            if (timeEntities != null && timeEntities.size() != 0) {//实际结束时间是集合最后一个的结束时间
                return HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(now) + " " + HYDateUtils.getStringToTime(timeEntities.get(timeEntities.size() - 1).getE()) + ":00");
            } else {
                return HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(now) + " " + taskDetailEntity.getStartTimeEnd());
            }
        } else {
            return HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(now) + " " + taskDetailEntity.getStartTimeEnd());
        }
    }

    /**
     *  @param position
     * @param taskDetailEntity 任务对象
     * @param holder  视图持有者
     * @param now  时间戳跟当前时间上增减那点时间差就看这个参数
     */
    private void setView(int position, final HYRunTaskDetailEntity taskDetailEntity, ViewHolder holder, long now) {
        // Per the javadoc, now is in seconds: the adapter's time plus the cTime offset. The method
        // first caches code 5 or 6 from the run window. For single-run distance tasks it may then
        // overwrite that code with 3 or 4 (a qualifying record found) or 2 (too late to finish).
        long startTime = 0;
        long endTime = 0;

        String taskSt = taskDetailEntity.getTaskStartTime();//开始时间
        String taskEt = taskDetailEntity.getTaskEndTime();//结束时间
        // The task's overall start and end in milliseconds. They serve both as the fallback window
        // for isInStartTime and as the deadline for one-off tasks.
        startTime = HYDateUtils.getStringToDate(taskSt);
        endTime = HYDateUtils.getStringToDate(taskEt);

        holder.ivTaskComplete.setVisibility(View.GONE);
        // Inside a window, the run button is green and forwards the task to the listener. Outside
        // it, the button is grey and shows a toast.
        boolean ist = isInStartTime(now,taskDetailEntity, startTime, endTime);//判断是否在跑步时间内
        if (ist) {
            // This code is cached before the record scan, so a later put for the same position
            // replaces it.
            map.put(position, new Object[]{5});
            holder.rlTorun.setVisibility(View.VISIBLE);
            holder.rlTorun.setBackgroundResource(R.drawable.hy_round999_47c4b7);
            holder.rlTorun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!HYTouchUtils.fastclick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.jump(taskDetailEntity);
                    }
                }
            });

        } else {
            map.put(position, new Object[]{6});
            holder.rlTorun.setVisibility(View.VISIBLE);
            holder.rlTorun.setBackgroundResource(R.drawable.hy_round999_aeaeae);
            holder.rlTorun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!HYTouchUtils.fastclick()) {
                        return;
                    }
                    HYToastUtils.showShortToast(context, "任务还未开始，先去做其它任务吧。");
                }
            });
        }

        // A zero time stops after the window status, so no run records are read.
        if (now==0){
            return;
        }

        //单次里程且只需跑一次的任务：从本地跑步记录里找一条满足全部条件的
        if(taskDetailEntity.getTaskType()==2&&taskDetailEntity.getTimes()==1){
            HYDateUtils.getLongToDay(endTime);
            //现在时间(毫秒)
            long nowMillis=now*1000;
            //本周 本月的时间区间
            Map<String, Date> weekRange = HYDateUtils.getDayWeekReal(nowMillis);
            // Both range maps are read with the keys "startTime" and "stopTime". They are computed
            // for every loop type, though only weekly and monthly tasks use them.
            Date startDate_week = weekRange.get("startTime");//本周的开始时间
            Date stopDate_week = weekRange.get("stopTime");

            Map<String, Date> monthRange = HYDateUtils.getDayMonthByDay(nowMillis);
            Date startDate_month = monthRange.get("startTime");//月的开始
            Date stopDate_month = monthRange.get("stopTime");
            Date todate = new Date(nowMillis);

            // stopTimeJudge is the last millisecond by which the run must be done. startDate_judge
            // is the earliest date whose records can count toward this period.
            long stopTimeJudge=0;//结束时间
            Date startDate_judge = null;//开始时间

            // The period depends on loopType. A one-off task uses the task's own range; daily,
            // weekly and monthly tasks use today, this week and this month. A period without
            // time-of-day limits ends at 23:59:59 of its last day; otherwise it ends when the last
            // window closes on that day.
            switch (taskDetailEntity.getLoopType()) {
                case 0:
                   if (TextUtils.isEmpty(taskDetailEntity.getStartTimeEnd())&&TextUtils.isEmpty(taskDetailEntity.getRunStartTime())){
                       // A one-off task without time limits must finish by the task's end instant
                       // itself.
                       stopTimeJudge=endTime;
                   }else{
                       //有定时时分秒 就按{"s":36000,"e":57600}
                       stopTimeJudge=getTaskEndTime(taskDetailEntity, endTime);
                   }

                    startDate_judge = new Date(startTime);
                    break;
                case 1:
                    if (TextUtils.isEmpty(taskDetailEntity.getStartTimeEnd())&&TextUtils.isEmpty(taskDetailEntity.getRunStartTime())){
                        // A daily task without limits ends at the end of today, and its records
                        // count from the start of today.
                        stopTimeJudge=HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(nowMillis) + " " + "23:59:59");
                    }else{
                        //有定时时分秒 就按{"s":36000,"e":57600}
                        stopTimeJudge=getTaskEndTime(taskDetailEntity, nowMillis);
                    }
                    //本天的开始时间
                    startDate_judge = HYDateUtils.getTodayStart(nowMillis);
                    break;
                case 2:
                    if (TextUtils.isEmpty(taskDetailEntity.getStartTimeEnd())&&TextUtils.isEmpty(taskDetailEntity.getRunStartTime())){
                        // A weekly task's deadline falls on the last day of the week range, and
                        // its records count from the start of the week.
                        stopTimeJudge=HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(stopDate_week.getTime()) + " " + "23:59:59");
                    }else{
                        //有定时时分秒 就按{"s":36000,"e":57600}
                        stopTimeJudge=getTaskEndTime(taskDetailEntity, stopDate_week.getTime());
                    }

                    //本周的开始时间
                    startDate_judge = startDate_week;
                    break;
                case 3:
                    if (TextUtils.isEmpty(taskDetailEntity.getStartTimeEnd())&&TextUtils.isEmpty(taskDetailEntity.getRunStartTime())){
                        // A monthly task's deadline falls on the last day of the month range, and
                        // its records count from the first day of the month.
                        stopTimeJudge=HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(stopDate_month.getTime()) + " " + "23:59:59");
                    }else{
                        //有定时时分秒 就按{"s":36000,"e":57600}
                        stopTimeJudge=getTaskEndTime(taskDetailEntity, stopDate_month.getTime());
                    }

                    //本月的开始时间
                    startDate_judge = startDate_month;
                    break;

            }

            //查询这个时间区间能判断这次是否完成的
            List<HYRunDetailEntity> dateList = HYRunDetailDao.getInstance(context).getDateList(startDate_judge, todate);

            // Records stored between startDate_judge and now are scanned in the order the DAO
            // returns them. The first record that passes all nine checks is taken as the
            // qualifying run, and the loop stops.
            boolean isComplete=false;//是否完成 默认没有从数据库里面拿到记录 所以没有完成
            HYRunDetailEntity sueessEntity=null;//哪一条完成了
            if (dateList!=null&&dateList.size()>0){
                for (HYRunDetailEntity entity:dateList) {
                    //判断这次任务是否完美完成 必须条件同时满足
                    Boolean istime=false;//判断时间
                    Boolean isstart_time=false;
                    Boolean isstart_point=false;//判断开始点
                    Boolean ispass_time=false;
                    Boolean isphotostart=false;//判断拍照
                    Boolean ischatacti=false;
                    Boolean istask_mileage=false;//判断里程
                    Boolean isphotoend=false;
                    Boolean isaverage=false;//判断平均配速

                    // Run start and end in milliseconds, parsed from the record's strings.
                    long runStartTime = HYDateUtils.getStringToDate(entity.getStartTime());
                    long runEndTime = HYDateUtils.getStringToDate(entity.getEndTime());

                    Long task_start_time = HYDateUtils.getStringToDate(taskDetailEntity.getTaskStartTime());
                    Long task_end_time = HYDateUtils.getStringToDate(taskDetailEntity.getTaskEndTime());
                    // The run must start inside the task's overall range, bounds included.
                    if (runStartTime >= task_start_time && runStartTime <= task_end_time){//首先判断是否在整个任务的时间段里面
                        istime=true ;
                    }
                    // Passes the shifted time in seconds, from which isInStartTime builds the
                    // window bounds.
                    isstart_time= isInStartTime(taskDetailEntity, entity, now);//判断是否在子时间段

                    if (taskDetailEntity.getPathType()== 1){//指定路线
                        //判断坐标点
                        List<HYMotionPathPoint> runPaths = getRunPaths(entity.getPath());
                        // Fixed routes check the recorded start point and the recorded track
                        // against the task's points. Other path types skip both checks.
                        String index=taskDetailEntity.getPathPoints();
                        if (!index.isEmpty()) {//处理指定路线/跑前路线里面的数据
                            List<HYPathPoint> points = HYRunJsonUtil.jsonToList(index,HYPathPoint.class);
                            if (points!=null&&points.size()>0){
                                HYPathPoint pathPoint=points.get(0);

                                HYRunPathEntity runPathEntity=null;
                                if (!TextUtils.isEmpty(entity.getStartPoint())){
                                    // The record's start point is stored as JSON. An empty string
                                    // leaves runPathEntity null, which fails the start-point check
                                    // when one is required.
                                    runPathEntity= HYRunJsonUtil.jsonToBean(entity.getStartPoint(),HYRunPathEntity.class);
                                }
                               if (pathPoint.isStart()) {//开始点是否指定
                                   points.remove(0);//剔除第一个点(就是开始点)
                                   double distance=0;//与开始点的距离
                                   if (runPathEntity!=null){
                                       // The start passes when its distance from the task's start
                                       // point is within that point's radius. Example: radius 100
                                       // and distance 80 pass, while a distance of 120 fails.
                                       distance= HYMapDistance.getDistance(pathPoint.getLat(),pathPoint.getLon(),runPathEntity.getLat(),runPathEntity.getLon());
                                       if (distance<= pathPoint.getRadius()){//在开始指定范围
                                           isstart_point=true;
                                       }else{
                                           isstart_point=false;
                                       }
                                   }else{
                                       isstart_point=false;
                                   }
                               }else{
                                   isstart_point=true;
                               }

                               //在计算经过点
                                if (points.size()>0){

                                    // A track that could not be parsed, or is empty, cannot pass
                                    // any pass point.
                                    if (runPaths==null||runPaths.size()<=0){//跑步路线异常
                                        ispass_time=false;
                                    }else{
                                        List<HYPathPoint> tempPathPoint=new ArrayList<>();//临时的通过点坐标

                                        double passdistance=0;//与通过点的距离
                                        // For each pass point, the track is walked until some
                                        // recorded point lies within the pass point's radius. The
                                        // break adds each pass point at most once. Example: three
                                        // pass points with hits on only two give 2 ≠ 3, so the
                                        // check fails.
                                        for (HYPathPoint poi:points) {
                                            for (HYMotionPathPoint temp:runPaths) {
                                                //将poi与temp距离做比较
                                                passdistance = HYMapDistance.getDistance(poi.getLat(), poi.getLon(), temp.point_lat, temp.point_lon);
                                                if (passdistance <= poi.getRadius()) {//在指定范围
                                                    tempPathPoint.add(poi);
                                                    break;
                                                }
                                            }
                                        }

                                        //所有通过点都经过了才算通过
                                        if (tempPathPoint.size()==points.size()){
                                            ispass_time=true;
                                        }else{
                                            ispass_time=false;
                                        }

                                    }
                                }else{
                                    ispass_time=true;
                                }
                            }else{//不知道啥路线 默认过了
                                // Path-point JSON that parses to nothing leaves no point to check,
                                // so both point checks pass.
                                isstart_point=true;
                                ispass_time=true;
                            }
                        }

                    }else{//不是指定路线 不用判断坐标点
                        isstart_point=true;
                        ispass_time=true;
                    }

                    //智能路线要同一个任务且达到匹配度
                    boolean isrouteis_mileage = true;
                    // A smart-route run counts only if it was recorded for this same task id and
                    // reached at least the required match. Example: 75 against a required 80
                    // fails.
                    if (taskDetailEntity.getPathType() == 2) {
                        if (entity.getTaskId() != taskDetailEntity.getTaskId()||entity.getPathMatch()<taskDetailEntity.getPathMatch()){
                            isrouteis_mileage = false;
                        }
                    }

                    //判断拍照
                    if (taskDetailEntity.isPhotoStart()) {//需要跑前拍照打卡
                        // A required start photo is satisfied by any non-empty photo string on the
                        // record.
                        if (!TextUtils.isEmpty(entity.getStartPointPhoto())) {//照片不为空
                            isphotostart = true;
                        }
                    }else{//不需要拍照
                        isphotostart=true;
                    }

                    //判断单次里程
                    double sys_mileage = taskDetailEntity.getMileage();
                    if (taskDetailEntity.getOnceMileage() > 0) {//判断里程
                        sys_mileage = taskDetailEntity.getOnceMileage();
                    }
                    // The run must cover at least the per-run distance, which is the once-mileage
                    // when that is positive and the total mileage otherwise.
                    istask_mileage = entity.getMileage() >= sys_mileage;

                    //判断跑后拍照
                    if (taskDetailEntity.isPhotoEnd()) {//跑后拍照
                        if (!TextUtils.isEmpty(entity.getEndPointPhoto())) {//照片不为空
                            isphotoend = true;
                        }else{//还没拍照 但还在拍照时限内
                            // When the end photo is still missing, the record still counts while
                            // the photo window is open. runEndTime is in milliseconds, so the
                            // minutes are converted to milliseconds here.
                            if (runEndTime+taskDetailEntity.getPhotoMinutes() * 60 * 1000 > nowMillis) {
                                isphotoend = true;
                            }
                        }
                    }else{//不用拍照也是true
                        isphotoend=true;
                    }

                    // Pace is time per distance, so the fastest allowed pace is the lower bound
                    // and the slowest is the upper bound. Example: fastest 300 and slowest 480
                    // accept an average of 360 and reject 500.
                    if (entity.getAverageSpeed()>=taskDetailEntity.getFastestSpeed()&&entity.getAverageSpeed()<=taskDetailEntity.getSlowestSpeed()){
                           isaverage=true;//和任务进行比较 在平均配速之内
                    } else{
                           isaverage=false;
                      }

                    // All nine conditions must hold at once; any single false leaves this record
                    // unused.
                    if (istime&&isphotostart&&isstart_time&&istask_mileage&&isphotoend&&isaverage&&isstart_point&&ispass_time&&isrouteis_mileage){
                        isComplete=true;
                       sueessEntity=entity;
                        break;
                    }
                }
            }


            if (isComplete&&sueessEntity!=null){//判断到完成的
                // A qualifying run ticks every status row and shows the action button, whose tap
                // opens the run's detail screen.
                holder.llPhotoEnd.setVisibility(View.VISIBLE);

                holder.ivStarttimeStatus.setVisibility(View.VISIBLE);
                holder.ivPhotoStartStatus.setVisibility(View.VISIBLE);
                holder.ivMileageStatus.setVisibility(View.VISIBLE);
                holder.ivPaceStatus.setVisibility(View.VISIBLE);
                holder.ivRunStartPointStatus.setVisibility(View.VISIBLE);
                holder.ivRunPassPointStatus.setVisibility(View.VISIBLE);

                holder.llButton.setVisibility(View.VISIBLE);
                holder.llButton.setBackgroundResource(R.drawable.hy_round999_47c4b7);
                if (taskDetailEntity.isPhotoEnd() && TextUtils.isEmpty(sueessEntity.getEndPointPhoto())) {
                    // The end photo is still missing, so code 3 is cached with the record, and
                    // later binds can restart the countdown from the record's end time.
                    map.put(position, new Object[]{3, sueessEntity});
                    holder.ivButton.setVisibility(View.VISIBLE);
                    holder.tvButton.setText("拍照");

                    long hmsTime = 0;//剩余多少秒
                    // Same countdown as the cached branch: photo minutes × 60, minus the seconds
                    // since the run ended, with the cTime offset added.
                    hmsTime = taskDetailEntity.getPhotoMinutes() * 60 - ((nowTime - HYDateUtils.getStringToDate(sueessEntity.getEndTime()) / 1000)+cTime);
                    if (hmsTime <= 0) {
                        // Clearing the entry and calling setView again re-runs the whole
                        // evaluation for this position with the same shifted time.
                        map.put(position,null);//拍照时限已过 清除缓存后重新判断状态
                        setView(position, taskDetailEntity, holder, nowTime+cTime);
                    } else {
                        int hour = (int) (hmsTime / 3600);
                        int minute = (int) ((hmsTime % 3600) / 60);
                        int second = (int) (hmsTime % 60);

                        String hmsStr =  HYDisplayUtils.toTime(hour)   + ":" +  HYDisplayUtils.toTime(minute)  + ":" + HYDisplayUtils.toTime(second);
                        String content = "跑步结束后拍照打卡\n（需在" + hmsStr + "内拍照）";
                        SpannableString msp = new SpannableString(content);
                        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffea05")), 13, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msp.setSpan(new AbsoluteSizeSpan(HYDisplayUtils.sp2px(context, 12)), 10, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvEndcontent.setText(msp);
                    }

                } else {//不需要再拍照 直接上传
                    holder.llPhotoEnd.setVisibility(View.VISIBLE);
                    // Code 4 means the run qualifies and needs no more photo, so the button offers
                    // upload.
                    map.put(position, new Object[]{4});

                    holder.ivButton.setVisibility(View.GONE);
                    holder.tvButton.setText("上传");
                    holder.tvEndcontent.setText("上传数据就可完成任务了，赶紧去上传吧");
                }

                // A final copy of the matched record is captured by the click listener.
                final HYRunDetailEntity clickSueessEntity = sueessEntity;
                holder.llButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HYTouchUtils.fastclick()) {
                            return;
                        }
                        //进入跑步详情看情况
                        HYRunRunDetailActivity.start(context, 1, clickSueessEntity);
                    }
                });
                //中断 因为已经完美的任务无需往下去判断过期
                return;
            }

            //按最慢配速跑完里程是否会超过结束时间
            double sys_mileage = taskDetailEntity.getMileage();
            if (taskDetailEntity.getOnceMileage() > 0) {//判断里程
                sys_mileage = taskDetailEntity.getOnceMileage();
            }
            // The task stays open while a run started now at the slowest allowed pace over the
            // required distance would still end before stopTimeJudge. In that case the code cached
            // above (5 or 6) is kept.
            if (nowMillis + taskDetailEntity.getSlowestSpeed() * sys_mileage < stopTimeJudge) {
                return;
            }
            //任务没法完成
            map.put(position, new Object[]{2});
            // Otherwise the task is cached as code 2 and shows the undone badge.
            holder.ivTaskComplete.setVisibility(View.VISIBLE);
            holder.ivTaskComplete.setImageResource(R.mipmap.ic_hy_task_undone);
            return;
        }
    }

    /**
     * Expects seconds, like the initial value. Entries already cached in map are not re-evaluated
     * until clearMap is called.
     */
    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return list == null ? 0 : list.size();
    }

    /**
     * Turns the record's track JSON into motion path points, copying latitude, longitude, time,
     * accuracy and the first-point flag from each entry. A parse that yields null gives an empty
     * list, which the pass-point check treats as a failed track.
     */
    private List<HYMotionPathPoint> getRunPaths(String path) {
        List<HYMotionPathPoint> ret = new ArrayList<>();
        List<HYRunPathEntity> runPathEntities = HYRunJsonUtil.jsonToList(path, HYRunPathEntity.class);
        if (runPathEntities == null) {
            return ret;
        }

        for (HYRunPathEntity temp:runPathEntities){
            HYMotionPathPoint point = new HYMotionPathPoint(0);
            point.point_lat = temp.getLat();
            point.point_lon = temp.getLon();
            point.point_time = temp.getT();
            point.point_loc_accuracy = temp.getA();
            point.point_first = temp.getS();

            ret.add(point);
        }

        return ret;
    }

     /**
      * Holds the views of one task card, looked up once in the constructor so onBindViewHolder can
      * toggle rows and status icons without searching the layout again.
      */
     static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBg;
        public ImageView ivtype;
        public TextView tvTitle;
        public TextView tvType;
         //跑前拍照（第一行）
         public LinearLayout llPhotoStart;
         public ImageView ivPhotoStartStatus;
         //路线圈  以下是指定路线类型新增两项
         public ImageView ivRunStartPointStatus,ivRunPassPointStatus;
         public LinearLayout llStartPoint,llShowStartPoint,llShowPassPoint,llPassPoint;
         public TextView tvRunStartPoint;
        //路线圈  以下是智能路线类型新增两项
        public ImageView ivRouteStatus;
        public LinearLayout llToshowRoute,llRouteShow,llRoute;
        public TextView tvRoute;
        //时间一行
        public ImageView ivStarttimeStatus, ivStarttimeMoreStatus;
        public LinearLayout llStarttime,llStarttimeMore;
        public TextView tvStarttime,tvStarttimeMore;
        //总+单次 里程一行
         public LinearLayout llAllmileage;
         public ProgressBar pbAllmileage;
        public TextView tvAllmileage;
         public ImageView ivMileageStatus;
         //只有单次里程
         public LinearLayout llMileage;
         public TextView tvMileage;
         //次数一行
         public LinearLayout llTimes;
         public ProgressBar pbTimes;
         public TextView tvTimes;

         public ImageView ivPaceStatus;
         public LinearLayout llPace;
         public TextView tvPace;
        //跑后拍照（最后一行）
        public LinearLayout llPhotoEnd;
         //如果没有完成的话 就是虚线 或者隐藏
         private View vDash;
        //任务完成的标签
        private ImageView ivTaskComplete;
        //上传/拍照按钮 和 去跑步按钮
        public LinearLayout llButton ;
        public RelativeLayout rlTorun ;
        //未完成的跑步上传拍照的三个控件
        public ImageView ivButton ;
        public TextView tvButton ,tvEndcontent;
        private LinearLayout llContent;

        /**
         * Each id must exist in adapter_hyrun_task_list, because every field is read
         * unconditionally during binding.
         */
        ViewHolder(View view) {
            super(view);
            llContent= view.findViewById(R.id.ll_content);
            tvTitle = view.findViewById(R.id.tv_title);
            tvType = view.findViewById(R.id.tv_type);
            llPhotoStart = view.findViewById(R.id.ll_photo_start);
            tvStarttime = view.findViewById(R.id.tv_starttime);
            llStarttime = view.findViewById(R.id.ll_starttime);
            pbAllmileage = view.findViewById(R.id.pb_allmileage);
            tvAllmileage = view.findViewById(R.id.tv_allmileage);
            llAllmileage = view.findViewById(R.id.ll_allmileage);
            pbTimes = view.findViewById(R.id.pb_times);
            tvTimes = view.findViewById(R.id.tv_times);
            llTimes = view.findViewById(R.id.ll_times);
            tvMileage = view.findViewById(R.id.tv_mileage);
            llMileage= view.findViewById(R.id.ll_mileage);
            tvPace = view.findViewById(R.id.tv_pace);
            llPace = view.findViewById(R.id.ll_pace);
            llPhotoEnd = view.findViewById(R.id.ll_photo_end);
            ivTaskComplete = view.findViewById(R.id.iv_task_complete);
            ivBg = view.findViewById(R.id.iv_bg);
            vDash = view.findViewById(R.id.v_dash);
            ivPhotoStartStatus=view.findViewById(R.id.iv_photo_start_status);
            ivStarttimeStatus=view.findViewById(R.id.iv_starttime_status);
            ivMileageStatus=view.findViewById(R.id.iv_mileage_status);
            ivPaceStatus=view.findViewById(R.id.iv_pace_status);


            llButton = view.findViewById(R.id.ll_button);
            ivButton = view.findViewById(R.id.iv_button);
            tvButton = view.findViewById(R.id.tv_button);
            tvEndcontent = view.findViewById(R.id.tv_endcontent);
            rlTorun= view.findViewById(R.id.rl_torun);

            llStartPoint= view.findViewById(R.id.ll_start_point);
            llShowStartPoint= view.findViewById(R.id.ll_show_start_point);
            tvRunStartPoint= view.findViewById(R.id.tv_run_startpoint);
            ivRunStartPointStatus= view.findViewById(R.id.iv_run_start_point_status);
            llPassPoint= view.findViewById(R.id.ll_pass_point);
            llShowPassPoint= view.findViewById(R.id.ll_show_pass_point);
            ivRunPassPointStatus= view.findViewById(R.id.iv_run_pass_point_status);
            ivtype= view.findViewById(R.id.iv_type);

            llRouteShow= view.findViewById(R.id.ll_route_show);
            llToshowRoute= view.findViewById(R.id.ll_toshow_route);
            llRoute= view.findViewById(R.id.ll_route);
            tvRoute= view.findViewById(R.id.tv_route);
            ivRouteStatus= view.findViewById(R.id.iv_route_status);

            tvStarttimeMore=view.findViewById(R.id.tv_starttime_more);
            ivStarttimeMoreStatus=view.findViewById(R.id.iv_starttime_more_status);
            llStarttimeMore=view.findViewById(R.id.ll_starttime_more);
        }
    }


    /**
     * Receives the "go run" tap from both setView and the cached code-5 branch; while it is null,
     * those taps do nothing.
     */
    private toJumpListener listener;

    /**
     * Can be set or replaced at any time, because the click handlers read the field when tapped,
     * not when bound.
     */
    public void setListener(toJumpListener listener) {
        this.listener = listener;
    }

    /**
     * Callback through which the host screen starts a run for the tapped task.
     */
    public interface toJumpListener {
        void jump(HYRunTaskDetailEntity taskDetailEntity);
    }

    /**
     * Returns the same shifted time used for status checks, converted from seconds to
     * milliseconds. Example: nowTime 1000 and cTime 20 give 1,020,000.
     */
    public long getNowTiME(){
        return (nowTime+cTime)*1000;
    }
}
