/*
 * Lists run records. Each row shows a type badge, the date with its weekday, distance, duration
 * and an upload or validity note. Rows with record id 0 or -1 are treated as local: they are
 * labelled as not uploaded, left out of month totals and sent to onLocalItemClick; other rows go
 * to onHttpItemClick. A month header appears on a row whose year-month differs from the row before
 * it. Its total is summed forward from that row, so each month's records must be next to each
 * other in the list.
 */
package com.solvelor.hyrun.ui.run.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevan.motion.runcore.utils.MotionUtil;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunRunEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;

import java.util.Calendar;
import java.util.List;

public class HYRunRunListAdapter extends RecyclerView.Adapter<HYRunRunListAdapter.ViewHolder> {

    private Context context;
    private List<HYRunRunEntity> list;
    private onItemListener listener;

    /**
     * Only swaps the reference; the caller must notify the adapter to redraw.
     */
    public void setList(List<HYRunRunEntity> list) {
        this.list = list;
    }

    public HYRunRunListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_runlist, parent, false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The context must be an Activity, or this cast throws.
        HYDisplayUtils.setTextFont((Activity) context, holder.tvSpeed);

        final HYRunRunEntity runEntity = list.get(position);

        // Only run type 1 gets the free-run label and green badge; any other value gets the
        // task-run badge.
        if (runEntity.getRunType() == 1) {
            holder.tvType.setText("自由跑");
            holder.tvType.setBackgroundResource(R.drawable.shape_corner_round_green);
        } else {
            holder.tvType.setText("任务跑");
            holder.tvType.setBackgroundDrawable(HYDisplayUtils.getGameShapeBg(context, "#fe7b1b", 4));
        }

        long stringToDate = HYDateUtils.getStringToDate(runEntity.getStartTime());
        // The calendar may be null, and then the weekday text stays empty.
        Calendar calendar = HYDateUtils.getStringToCalendar(runEntity.getStartTime());
        String weekString = "";
        if (calendar != null) {
            weekString = HYDateUtils.getWeekString(calendar.get(Calendar.DAY_OF_WEEK));
        }

        String timeStr = HYDateUtils.getLongToMonthDay(stringToDate);

        holder.tvTime.setText(timeStr + " " + weekString);

        String month = HYDateUtils.getLongToYearMonth(stringToDate);
        holder.tvTopTime.setText(month);

        // Row 0 always has a header. For rows in March, March, February, headers show at positions
        // 0 and 2.
        if (position == 0) {
            holder.llTop.setVisibility(View.VISIBLE);
            double monthM = getMonthM(position, month);
            holder.tvTopMileage.setText("总里程  " + MotionUtil.toKM2(monthM) + "km");
        } else {
            String previousMonth = HYDateUtils.getLongToYearMonth(HYDateUtils.getStringToDate(list.get(position - 1).getStartTime()));
            if (previousMonth.equals(month)) {
                holder.llTop.setVisibility(View.GONE);
            } else {
                holder.llTop.setVisibility(View.VISIBLE);

                double monthM = getMonthM(position, month);
                holder.tvTopMileage.setText("总里程  " + MotionUtil.toKM2(monthM) + "km");
            }
        }

        holder.tvSpeed.setText(MotionUtil.toKM2(runEntity.getMileage()));
        holder.tvTimeCount.setText(MotionUtil.toTimer2(runEntity.getCostSeconds(), false));

        holder.ivUp.setVisibility(View.INVISIBLE);
        // Local rows get the not-uploaded note. Uploaded rows with status 1 have no note. Any
        // other status shows the server's reason, or a default message when that reason is empty.
        if (runEntity.getRecordId() == 0 || runEntity.getRecordId() == -1) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText("数据未上传");
        } else if (runEntity.getStatus() == 1) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(TextUtils.isEmpty(runEntity.getInvalidTypeStr()) ? "跑步数据异常，系统自动判断为无效跑步记录。" : runEntity.getInvalidTypeStr());
        }


        // The click handler captures this row's entity at bind time; with no listener set, clicks
        // do nothing.
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (runEntity.getRecordId() == 0 || runEntity.getRecordId() == -1) {
                        listener.onLocalItemClick(runEntity);
                    } else {
                        listener.onHttpItemClick(runEntity);
                    }
                }
            }
        });

    }

    /**
     * Sums the mileage of status 1 rows from position s onward and stops at the first uploaded row
     * of another month. Local rows are skipped before the month check, so they never stop the
     * walk. For example, February rows of 3000 (status 1) and 2000 (status 2) followed by a
     * January row give 3000.
     */
    private double getMonthM(int s, String month) {
        double allM = 0;
        double m;
        if (list != null && list.size() >= s - 1) {
            for (int i = s; i < list.size(); i++) {
                HYRunRunEntity entity = list.get(i);
                if (entity.getRecordId() == 0 || entity.getRecordId() == -1) {
                    continue;
                }

                String entityMonth = HYDateUtils.getLongToYearMonth(HYDateUtils.getStringToDate(entity.getStartTime()));
                if (entityMonth.equals(month)) {
                    if (entity.getStatus() == 1) {
                        m = entity.getMileage();
                        allM += m;
                    }
                } else {
                    break;
                }
            }
        }

        return allM;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setListener(onItemListener listener) {
        this.listener = listener;
    }

    /**
     * The two callbacks split clicks by whether the record has a server id.
     */
    public interface onItemListener {
        void onHttpItemClick(HYRunRunEntity runEntity);

        void onLocalItemClick(HYRunRunEntity runEntity);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTopTime, tvTopMileage, tvType, tvTime, tvSpeed, tvTimeCount, tvContent;
        public LinearLayout llTop, llView;
        public ImageView ivUp;

        ViewHolder(View view) {
            super(view);

            tvTopTime = view.findViewById(R.id.tv_top_time);
            tvTopMileage = view.findViewById(R.id.tv_top_mileage);
            llTop = view.findViewById(R.id.ll_top);
            tvType = view.findViewById(R.id.tv_type);
            tvTime = view.findViewById(R.id.tv_time);
            tvSpeed = view.findViewById(R.id.tv_speed);
            tvTimeCount = view.findViewById(R.id.tv_time_count);
            tvContent = view.findViewById(R.id.tv_content);
            llView = view.findViewById(R.id.ll_view);
            ivUp = view.findViewById(R.id.iv_up);
        }
    }
}
