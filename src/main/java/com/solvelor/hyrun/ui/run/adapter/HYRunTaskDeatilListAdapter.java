/*
 * Feeds a RecyclerView with run-task detail rows and picks one of two row layouts for each entity.
 * getItemViewType sorts entities by audit status: a non-empty status gets the full row
 * (ViewHolder) with start time, mileage, duration and a review icon, and an empty one gets a
 * date-only row (ViewHolder2). onBindViewHolder asks for the type again to choose its cast, so
 * both methods must keep the same rule. Taps on full rows go to the onItemListener given to
 * setListener, and date-only rows get no tap handler.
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
import com.solvelor.hyrun.entity.HYRunTDetailListEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;

import java.util.Calendar;
import java.util.List;

public class HYRunTaskDeatilListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HYRunTDetailListEntity> list;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private final int FINISHED = 1;
    private final int UNFINISHED = 2;

    public HYRunTaskDeatilListAdapter(Context context, List<HYRunTDetailListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        if (list == null) {
            return UNFINISHED;
        }
        // TextUtils.isEmpty treats null and "" alike, so both pick the date-only layout; any other
        // text, such as "1", picks the full layout.
        if (TextUtils.isEmpty(list.get(position).getAuditStatus())) {
            return UNFINISHED;
        }
        return FINISHED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == FINISHED) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_task_runlist, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_task_runlist_unfinished, parent, false);
            holder = new ViewHolder2(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == FINISHED) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The context is cast to Activity here, so any adapter that shows a full row must be
            // built with an Activity.
            HYDisplayUtils.setTextFont((Activity) context, viewHolder.tvSpeed);
            final HYRunTDetailListEntity runEntity = list.get(position);

            Calendar startTime = HYDateUtils.getStringToCalendar(runEntity.getStartTime());
            // When the start time does not parse, the raw start-time string is shown without a weekday.
            if (startTime != null) {
                String time = runEntity.getStartTime() + "  " + HYDateUtils.getWeekString(startTime.get(Calendar.DAY_OF_WEEK));
                viewHolder.tvTime.setText(time);
            } else {
                viewHolder.tvTime.setText(runEntity.getStartTime());
            }
            viewHolder.tvSpeed.setText(MotionUtil.toKM2(runEntity.getMileage()));//公里
            viewHolder.tvTimeCount.setText(MotionUtil.toTimer(runEntity.getCostSeconds()));
            // Only full rows reach this line, so the status is never null here. A status ending in
            // "2", such as "2" or "12", shows the review icon and any other hides it, which also
            // clears the icon on a recycled row.
            if (runEntity.getAuditStatus().endsWith("2")) {
                viewHolder.ivReviewStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivReviewStatus.setVisibility(View.GONE);
            }
            (viewHolder.llView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(runEntity);
                    }
                }
            });
        } else {
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            HYRunTDetailListEntity entity = list.get(position);
            // Date-only rows show the date string, two spaces, then the weekday that HYDateUtils
            // works out from that same string.
            String time = entity.getDate() + "  " + HYDateUtils.getWeekByDay(entity.getDate());
            viewHolder2.tvTime.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind and no list access happens.
        return list == null ? 0 : list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime, tvSpeed, tvTimeCount;
        public LinearLayout llView;
        ImageView ivReviewStatus;

        ViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvSpeed = (TextView) view.findViewById(R.id.tv_speed);
            tvTimeCount = (TextView) view.findViewById(R.id.tv_time_count);
            llView = (LinearLayout) view.findViewById(R.id.ll_view);
            ivReviewStatus = (ImageView) view.findViewById(R.id.iv_review_status);
        }
    }

    static class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView tvTime;

        ViewHolder2(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Optional tap callback for full rows; while it is null, taps do nothing.
     */
    private onItemListener listener;

    public void setListener(onItemListener listener) {
        this.listener = listener;
    }

    public interface onItemListener {
        void onItemClick(HYRunTDetailListEntity entity);
    }
}
