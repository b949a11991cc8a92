/*
 * Binds the task-detail widgets in an activity's content view and fills them from a run task
 * entity. The one-argument constructor only looks views up by id, so the activity's layout must
 * already be set and must contain every id. The three-argument constructor chains to it, then sets
 * visibility and text for the photo rows, the start-time window, mileage or run-count progress,
 * and the pace range. Which rows show depends on the entity's own task type.
 */
package com.solvelor.hyrun.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;

public class HYRunTaskBulider {

    /**
     * This is the activity's android.R.id.content container, and every view lookup below is scoped
     * to it.
     */
    private View rootView;
    public LinearLayout llAllmileage, llTimes, llStarttime, llMileage, llPace, llPhotoStart, llPhotoEnd;
    public View viewLine;
    public TextView tvAllmileage, tvTimes, tvStarttime, tvMileage, tvPace;

    public ImageView ivStarttimeStatus,ivMileageStatus,
    ivPaceStatus,ivPhotoendStatus,ivPhotoStartStatus;

    public ProgressBar pbTimes, pbAllmileage;

    public LinearLayout llTaskDetail;

    @SuppressLint("ResourceType")
    public HYRunTaskBulider(Activity act) {
        rootView = act.findViewById(android.R.id.content);

        tvTimes = rootView.findViewById(R.id.tv_times);
        pbTimes = rootView.findViewById(R.id.pb_times);
        llTimes = rootView.findViewById(R.id.ll_times);
        tvAllmileage = rootView.findViewById(R.id.tv_allmileage);
        pbAllmileage = rootView.findViewById(R.id.pb_allmileage);
        llAllmileage = rootView.findViewById(R.id.ll_allmileage);

        viewLine = rootView.findViewById(R.id.view_line);
        tvStarttime = rootView.findViewById(R.id.tv_starttime);
        ivStarttimeStatus = rootView.findViewById(R.id.iv_starttime_status);
        llStarttime = rootView.findViewById(R.id.ll_starttime);
        ivPhotoStartStatus = rootView.findViewById(R.id.iv_photo_start_status);
        llPhotoStart = rootView.findViewById(R.id.ll_photo_start);
        tvMileage = rootView.findViewById(R.id.tv_mileage);
        ivMileageStatus = rootView.findViewById(R.id.iv_mileage_status);
        llMileage = rootView.findViewById(R.id.ll_mileage);
        tvPace = rootView.findViewById(R.id.tv_pace);
        ivPaceStatus = rootView.findViewById(R.id.iv_pace_status);
        llPace = rootView.findViewById(R.id.ll_pace);
        ivPhotoendStatus = rootView.findViewById(R.id.iv_photoend_status);
        llPhotoEnd = rootView.findViewById(R.id.ll_photo_end);
        llTaskDetail = rootView.findViewById(R.id.ll_task_detail);

    }

    public HYRunTaskBulider(Activity act, HYRunTaskDetailEntity entity, int taskType) {
        this(act);

        // Status icons are hidden in this mode, and nothing in this constructor turns them back
        // on.
        ivStarttimeStatus.setVisibility(View.GONE);
        ivMileageStatus.setVisibility(View.GONE);
        ivPaceStatus.setVisibility(View.GONE);
        ivPhotoendStatus.setVisibility(View.GONE);
        ivPhotoStartStatus.setVisibility(View.GONE);

        //开始拍照
        if (entity.isPhotoStart()) {
            llPhotoStart.setVisibility(View.VISIBLE);
        } else {
            llPhotoStart.setVisibility(View.GONE);
        }
        //收尾拍照
        if (entity.isPhotoEnd()) {
            llPhotoEnd.setVisibility(View.VISIBLE);
        } else {
            llPhotoEnd.setVisibility(View.GONE);
        }
        //开始时间
        if (!TextUtils.isEmpty(entity.getStartTimeBegin()) && !TextUtils.isEmpty(entity.getStartTimeEnd())) {
            llStarttime.setVisibility(View.VISIBLE);
            tvStarttime.setText("开始时间：" + HYDateUtils.toTimeHM(entity.getStartTimeBegin()) + "-" + HYDateUtils.toTimeHM(entity.getStartTimeEnd()));
        } else {
            llStarttime.setVisibility(View.GONE);
        }

        // Type 1 is a cumulative task. It shows total mileage with a progress bar in place of
        // per-run mileage and run count.
        if (entity.getTaskType() == 1) {
            //累计任务
            llAllmileage.setVisibility(View.VISIBLE);
            llTimes.setVisibility(View.GONE);
            llMileage.setVisibility(View.GONE);

            // Mileage is stored in metres and shown in km. Progress is completed over target as a
            // percentage truncated to int, so 2500 of 5000 gives 50, and a zero target gives 0
            // instead of dividing by zero.
            tvAllmileage.setText("累计里程(km)：" + HYDisplayUtils.to2((double) entity.getCompleteMileage() / 1000) + "/" + HYDisplayUtils.to2(entity.getMileage() / 1000));
            pbAllmileage.setProgress((entity.getMileage() == 0 ? 0 : (int) ((double) entity.getCompleteMileage() / entity.getMileage() * 100)));
        } else {
            //其他
            llAllmileage.setVisibility(View.GONE);
            llMileage.setVisibility(View.VISIBLE);

            tvMileage.setText("单次里程数(km)：" + HYDisplayUtils.to2(entity.getMileage() / 1000));

            // With one run (or none) required there is nothing to count, so both the counter row
            // and its divider line are hidden.
            if (entity.getTimes() <= 1) {
                llTimes.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
                llTimes.setVisibility(View.VISIBLE);
                tvTimes.setText("跑步次数(次)：" + entity.getCompleteTimes() + "/" + entity.getTimes());
                // Same percentage rule as for mileage: 1 completed of 3 runs gives (int)33.3 = 33.
                pbTimes.setProgress((entity.getTimes() == 0 ? 0 : (int) ((double) entity.getCompleteTimes() / (double) entity.getTimes() * 100)));
            }
        }

        // The slowest speed goes in as min and the fastest as max. generatePaceString prints max
        // first, so the fastest pace leads the range.
        String mPace = "平均配速：" + HYTextStyleUtil.generatePaceString(entity.getSlowestSpeed(), entity.getFastestSpeed());
        tvPace.setText(mPace);
    }

}
