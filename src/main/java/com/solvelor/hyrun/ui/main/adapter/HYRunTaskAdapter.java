/*
 * Binds a list of run-task entries into expandable cards in a RecyclerView, showing each task's
 * name, summary, start-time window, mileage or run-count progress, route-match requirement and
 * pace range. One shared expand flag decides whether the detail section of the cards is shown, and
 * getItemHeight reads the same flag so a container can size itself to match. setType chooses the
 * mode: mode 1 shows task requirements only, and any other mode also shows check icons. Those
 * icons are computed from the HYMotion, the photo URIs, the run start time and the route
 * coincidence passed in through the setters. The setters should be called before binding, because
 * onBindViewHolder reads these fields at bind time.
 */
package com.solvelor.hyrun.ui.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevan.motion.runcore.model.HYMotion;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunStartTimeEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.tools.HYTextStyleUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 跑步任务适配器
 */
public class HYRunTaskAdapter extends RecyclerView.Adapter<HYRunTaskAdapter.ViewHolder> {

    /**
     * Only key 0 is ever read or written, so one flag governs every card: null or true means
     * expanded, and false means collapsed.
     */
    private HashMap<Integer, Boolean> detailOpenMap = new HashMap<>();

    private Context context;
    private List<HYRunTaskDetailEntity> list;
    private HYMotion motion;
    private int type;//type 1 历史数据，2.实时数据
    private Uri startUri;
    private Uri endUri;
    private long startTime;
    /**
     * Route coincidence percentage; it only grows, as enforced by setCoincide.
     */
    private int coincide;

    public void setMotion(HYMotion motion) {
        this.motion = motion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartUri(Uri startUri) {
        this.startUri = startUri;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndUri(Uri endUri) {
        this.endUri = endUri;
    }

    /**
     * Keeps the largest value seen, so a call with a lower value is ignored: 60 then 40 leaves 60,
     * while 60 then 75 stores 75.
     */
    public void setCoincide(int coincide) {
        if (this.coincide > coincide) {
            return;
        }
        this.coincide = coincide;
    }

    public int getCoincide() {
        return coincide;
    }

    public HYRunTaskAdapter(Context context, List<HYRunTaskDetailEntity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_task_viewpage, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Told of a card tap after the expand flag has been toggled.
     */
    private onItemClickListener listener;

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HYRunTaskDetailEntity entity = list.get(position);
        holder.tvName.setText(entity.getName());
        holder.tvContent.setText(entity.getSummary());
        // Details are collapsed only when the flag was explicitly set to false; an absent flag
        // shows them expanded.
        if (detailOpenMap.get(0) != null && !detailOpenMap.get(0)) {
            holder.llTaskDetail.setVisibility(View.GONE);
            holder.ivAction.setImageResource(R.mipmap.ic_hy_down_green);
        } else {
            holder.llTaskDetail.setVisibility(View.VISIBLE);
            holder.ivAction.setImageResource(R.mipmap.ic_hy_up);
        }
        // In mode 1 every check icon is hidden. Otherwise the icons are shown and, when motion is
        // set, each is set to checked or unchecked below.
        if (type == 1) {//历史数据
            holder.ivStarttimeStatus.setVisibility(View.GONE);
            holder.ivMileageStatus.setVisibility(View.GONE);
            holder.ivPaceStatus.setVisibility(View.GONE);
            holder.ivPhotoendStatus.setVisibility(View.GONE);
            holder.ivPhotoStartStatus.setVisibility(View.GONE);
            holder.ivRouteStatus.setVisibility(View.GONE);
        } else {
            holder.ivStarttimeStatus.setVisibility(View.VISIBLE);
            holder.ivMileageStatus.setVisibility(View.VISIBLE);
            holder.ivPaceStatus.setVisibility(View.VISIBLE);
            holder.ivPhotoendStatus.setVisibility(View.VISIBLE);
            holder.ivPhotoStartStatus.setVisibility(View.VISIBLE);
            holder.ivRouteStatus.setVisibility(View.VISIBLE);

            // Outside mode 1 the start-time icon is set to checked unconditionally and is not
            // compared with the task window.
            holder.ivStarttimeStatus.setImageResource(R.mipmap.ic_hy_checked);
            if (motion != null) {
                HYDateUtils.toTimeHMS(motion.motion_starttime);
                HYDateUtils.generateTime(entity.getStartTimeBegin());
                HYDateUtils.generateTime(entity.getStartTimeEnd());

                //核对里程
                double Hymotion_distance = entity.getMileage();
                // A positive single-run mileage replaces the total as the target. For example,
                // mileage 5000, single-run 3000 and a run distance of 3200 gives checked.
                if (entity.getOnceMileage() > 0) {
                    Hymotion_distance = entity.getOnceMileage();
                }
                if (motion.motion_distance >= Hymotion_distance) {
                    holder.ivMileageStatus.setImageResource(R.mipmap.ic_hy_checked);
                } else {
                    holder.ivMileageStatus.setImageResource(R.mipmap.ic_hy_uncheck);
                }

                if (startUri == null) {//起点拍照
                    holder.ivPhotoStartStatus.setImageResource(R.mipmap.ic_hy_uncheck);
                } else {
                    holder.ivPhotoStartStatus.setImageResource(R.mipmap.ic_hy_checked);
                }
                // Stays -1 when the average speed is not positive, so the pace check then passes
                // only if the fastest limit is below -1.
                int hour = -1;
                if (motion.motion_ava_speed > 0) {
                    // Computes 1000 divided by the average speed, truncated to an int. For
                    // example, speed 2.5 gives 400, which must lie strictly between the fastest
                    // and slowest limits to be checked.
                    hour = (int) (1000.0 / motion.motion_ava_speed);
                }
                if (hour > entity.getFastestSpeed() && hour < entity.getSlowestSpeed()) {
                    holder.ivPaceStatus.setImageResource(R.mipmap.ic_hy_checked);
                } else {
                    holder.ivPaceStatus.setImageResource(R.mipmap.ic_hy_uncheck);
                }
                holder.ivPhotoendStatus.setImageResource(R.mipmap.ic_hy_uncheck);
                if (endUri != null) {//终点拍照
                    holder.ivPhotoendStatus.setImageResource(R.mipmap.ic_hy_checked);
                } else {
                    holder.ivPhotoendStatus.setImageResource(R.mipmap.ic_hy_uncheck);
                }
            }
        }
        if (entity.isPhotoStart()) {
            holder.llPhotoStart.setVisibility(View.VISIBLE);
        } else {
            holder.llPhotoStart.setVisibility(View.GONE);
        }
        if (entity.isPhotoEnd()) {
            holder.llPhotoEnd.setVisibility(View.VISIBLE);
        } else {
            holder.llPhotoEnd.setVisibility(View.GONE);
        }
        // The start-time row is hidden when getStartTime finds no applicable window and returns an
        // empty string.
        String stime = getStartTime(entity);
        if (TextUtils.isEmpty(stime)) {
            holder.llStarttime.setVisibility(View.GONE);
        } else {
            holder.llStarttime.setVisibility(View.VISIBLE);
            holder.tvStarttime.setText("开始时间：" + stime);
        }
        // The progress area is shown by default and hidden later only for non-cumulative tasks
        // needing at most one run.
        holder.vProgress.setVisibility(View.VISIBLE);
        //判断任务类型  1为累计里程数 2为单次里程数
        if (entity.getTaskType() == 1) {
            holder.llAllmileage.setVisibility(View.VISIBLE);
            holder.llTimes.setVisibility(View.GONE);
            // For cumulative tasks the single-run row appears only when a positive single-run
            // value exists, divided by 1000 for display in km.
            if (entity.getOnceMileage() > 0) {
                holder.llMileage.setVisibility(View.VISIBLE);
                holder.tvMileage.setText(HYDisplayUtils.to2(entity.getOnceMileage() / 1000.0));
            } else {
                holder.llMileage.setVisibility(View.GONE);
            }

            int progress = 0;
            // In live mode with a motion, the current run's distance is added to the completed
            // distance for both the label and the progress. A zero target mileage leaves progress
            // at 0 instead of dividing by zero.
            if (type == 2 && motion != null) {
                holder.tvAllmileage.setText("累计里程(km)：" + HYDisplayUtils.to2((entity.getCompleteMileage() + motion.motion_distance) / 1000.0) + "/" + HYDisplayUtils.to2(entity.getMileage() / 1000.0));
                if (entity.getMileage() != 0) {
                    progress = (int) ((entity.getCompleteMileage() + motion.motion_distance) / entity.getMileage() * 100);
                }
            } else {
                holder.tvAllmileage.setText("累计里程(km)：" + HYDisplayUtils.to2(entity.getCompleteMileage() / 1000.0) + "/" + HYDisplayUtils.to2(entity.getMileage() / 1000.0));
                if (entity.getMileage() != 0) {
                    progress = (int) ((entity.getCompleteMileage() / entity.getMileage()) * 100);
                }
            }
            holder.pbAllmileage.setProgress(progress);
        } else {
            holder.llAllmileage.setVisibility(View.GONE);
            // Uses the same target rule as the mileage check: the single-run value when positive,
            // otherwise the total mileage. The row is hidden when neither is positive.
            double Hymotion_distance = entity.getMileage();
            if (entity.getOnceMileage() > 0) {
                Hymotion_distance = entity.getOnceMileage();
            }
            if (Hymotion_distance > 0) {
                holder.llMileage.setVisibility(View.VISIBLE);
                holder.tvMileage.setText("单次里程数(km)：" + HYDisplayUtils.to2(Hymotion_distance / 1000.0));
            } else {
                holder.llMileage.setVisibility(View.GONE);
            }

            // A task needing at most one run hides both the run-count row and the progress area.
            if (entity.getTimes() <= 1) {
                holder.llTimes.setVisibility(View.GONE);
                holder.vProgress.setVisibility(View.GONE);
            } else {
                holder.llTimes.setVisibility(View.VISIBLE);
                holder.tvTimes.setText("跑步次数(次)：" + entity.getCompleteTimes() + "/" + entity.getTimes());
                //设置进度
                int progress = 0;
                if (entity.getTimes() != 0) {
                    // The cast to double keeps the fraction, so 3 of 4 runs gives 75.
                    progress = (int) ((entity.getCompleteTimes() / (double) entity.getTimes()) * 100);
                }
                holder.pbTimes.setProgress(progress);
            }
        }
        // The route row applies only to path type 2. History mode shows only the required match,
        // while live mode shows the current coincidence over the requirement, e.g. "80%/70%".
        if (entity.getPathType() == 2) {
            holder.llRoute.setVisibility(View.VISIBLE);
            if (type == 1) {
                holder.tvRoute.setText("路线匹配要求：" + entity.getPathMatch() + "%");
            } else {
                holder.tvRoute.setText("路线匹配要求：" + coincide + "%/" + entity.getPathMatch() + "%");
            }
            // The icon is set in both modes but is visible only outside mode 1, where the icons
            // are hidden.
            if (coincide >= entity.getPathMatch()) {
                holder.ivRouteStatus.setImageResource(R.mipmap.ic_hy_checked);
            } else {
                holder.ivRouteStatus.setImageResource(R.mipmap.ic_hy_uncheck);
            }
        } else {
            holder.llRoute.setVisibility(View.GONE);
        }
        // The pace label is built from the slowest and fastest limits by HYTextStyleUtil.
        String pace = "平均配速：" + HYTextStyleUtil.generatePaceString(entity.getSlowestSpeed(), entity.getFastestSpeed());
        holder.tvPace.setText(pace);
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored whenever HYTouchUtils.fastclick() returns false.
                if (!HYTouchUtils.fastclick())
                    return;
                // Toggles the flag: false becomes true, while null or true becomes false, so the
                // first tap on a fresh adapter collapses the details.
                if (detailOpenMap.get(0) != null && !detailOpenMap.get(0)) {
                    detailOpenMap.put(0, true);
                } else {
                    detailOpenMap.put(0, false);
                }
                // Rebinds the tapped card so its detail visibility and arrow icon follow the new
                // flag. The position is read at tap time because it may have shifted since
                // binding.
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null) {
                    listener.onItemClock(holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * Prefers the JSON list in runStartTime. Each entry's start and end are joined to the calendar
     * day of startTime with ":00" appended, and the first window strictly containing startTime is
     * returned as "start-end". A null or empty parsed list falls back to the older begin/end
     * fields, and a list with no matching window yields an empty string.
     */
    private String getStartTime(HYRunTaskDetailEntity entity) {
        if (!TextUtils.isEmpty(entity.getRunStartTime())) {//新的数据
            List<HYRunStartTimeEntity> startTimeList = HYRunJsonUtil.jsonToList(entity.getRunStartTime(), HYRunStartTimeEntity.class);
            if (startTimeList == null || startTimeList.size() == 0) {
                return getSratTimeOld(entity);
            } else {
                for (HYRunStartTimeEntity dateEntity : startTimeList) {
                    long start = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(startTime) + " " + HYDateUtils.getStringToTime(dateEntity.getS()) + ":00");
                    long end = HYDateUtils.getStringToDate(HYDateUtils.getLongToDay(startTime) + " " + HYDateUtils.getStringToTime(dateEntity.getE()) + ":00");
                    if (startTime > start && startTime < end) {
                        return HYDateUtils.getStringToTime(dateEntity.getS()) + "-" + HYDateUtils.getStringToTime(dateEntity.getE());
                    }
                }
                return "";
            }
        } else {
            return getSratTimeOld(entity);
        }

    }

    /**
     * Returns "begin-end" formatted by HYDateUtils.toTimeHM, or an empty string when either field
     * is empty.
     */
    private String getSratTimeOld(HYRunTaskDetailEntity entity) {
        if (TextUtils.isEmpty(entity.getStartTimeBegin()) || TextUtils.isEmpty(entity.getStartTimeEnd())) {
            return "";
        }
        return HYDateUtils.toTimeHM(entity.getStartTimeBegin()) + "-" + HYDateUtils.toTimeHM(entity.getStartTimeEnd());
    }

    /**
     * Gives the card height in pixels: 76dp when collapsed. When expanded (flag null or true) it
     * adds (rows × 30 + 14)dp, where rows starts at 2 and gains one each for a start photo, an end
     * photo, both begin/end start-time fields being set, and a non-cumulative task with more than
     * one run. For example, a start photo plus a 3-run type-2 task gives rows 4, so 76 + 134 =
     * 210dp.
     */
    public int getItemHeight(int position) {
        int height = HYDisplayUtils.dp2px(context, 76);
        if (detailOpenMap.get(0) == null || detailOpenMap.get(0)) {
            HYRunTaskDetailEntity entity = list.get(position);
            int num = 2;
            if (entity.isPhotoStart()) {
                num++;
            }
            if (entity.isPhotoEnd()) {
                num++;
            }
            if (!TextUtils.isEmpty(entity.getStartTimeBegin()) && !TextUtils.isEmpty(entity.getStartTimeEnd())) {
                num++;
            }
            if (entity.getTaskType() != 1 && entity.getTimes() > 1) {
                num++;
            }
            height += HYDisplayUtils.dp2px(context, num * 30 + 14);
        }
        return height;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the card's child views once per holder, so binding does no repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivMileageStatus;
        public ImageView ivStarttimeStatus;
        public LinearLayout llStarttime;
        public TextView tvStarttime;
        public TextView tvAllmileage;
        public ProgressBar pbAllmileage;
        public LinearLayout llAllmileage;
        public TextView tvTimes;
        public ProgressBar pbTimes;
        public LinearLayout llTimes;
        public LinearLayout llPace;
        public ImageView ivPaceStatus;
        public TextView tvMileage;
        public LinearLayout llMileage;
        public TextView tvPace;
        public LinearLayout llDetail;
        public TextView tvName;
        public TextView tvContent;
        public ImageView ivAction;
        public LinearLayout llTaskDetail;
        public LinearLayout llView;
        public ImageView ivPhotoStartStatus;
        public LinearLayout llPhotoStart;
        public ImageView ivPhotoendStatus;
        public LinearLayout llPhotoEnd;
        public LinearLayout llRoute;
        public TextView tvRoute;
        public ImageView ivRouteStatus;
        public View vProgress;

        ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_name);
            tvContent = v.findViewById(R.id.tv_content);
            ivAction = v.findViewById(R.id.iv_action);
            llDetail = v.findViewById(R.id.ll_detail);
            llView = v.findViewById(R.id.ll_view);
            ivPhotoStartStatus = v.findViewById(R.id.iv_photo_start_status);
            llPhotoStart = v.findViewById(R.id.ll_photo_start);
            tvStarttime = v.findViewById(R.id.tv_starttime);
            ivStarttimeStatus = v.findViewById(R.id.iv_starttime_status);
            llStarttime = v.findViewById(R.id.ll_starttime);
            tvAllmileage = v.findViewById(R.id.tv_allmileage);
            pbAllmileage = v.findViewById(R.id.pb_allmileage);
            llAllmileage = v.findViewById(R.id.ll_allmileage);
            tvTimes = v.findViewById(R.id.tv_times);
            pbTimes = v.findViewById(R.id.pb_times);
            llTimes = v.findViewById(R.id.ll_times);
            vProgress = v.findViewById(R.id.v_progress);
            tvMileage = v.findViewById(R.id.tv_mileage);
            ivMileageStatus = v.findViewById(R.id.iv_mileage_status);
            llMileage = v.findViewById(R.id.ll_mileage);
            tvPace = v.findViewById(R.id.tv_pace);
            ivPaceStatus = v.findViewById(R.id.iv_pace_status);
            llPace = v.findViewById(R.id.ll_pace);
            ivPhotoendStatus = v.findViewById(R.id.iv_photoend_status);
            llPhotoEnd = v.findViewById(R.id.ll_photo_end);
            llTaskDetail = v.findViewById(R.id.ll_task_detail);
            tvRoute = v.findViewById(R.id.tv_route);
            ivRouteStatus = v.findViewById(R.id.iv_route_status);
            llRoute = v.findViewById(R.id.ll_route);
        }
    }

    /**
     * Callback receiving the adapter position of the tapped card.
     */
    public interface onItemClickListener {
        void onItemClock(int position);
    }
}
