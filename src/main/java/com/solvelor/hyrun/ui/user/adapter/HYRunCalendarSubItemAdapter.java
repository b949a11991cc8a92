/*
 * Lists the runs behind a calendar entry, each showing distance, month-day date with weekday, and
 * duration, plus a notice when the run is not valid. The listener is optional: with the
 * two-argument constructor it stays null and taps do nothing. When a listener is present, a tap
 * passes the run's record id to itemClick.
 */
package com.solvelor.hyrun.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunRunEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYTextStyleUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;

import java.util.Calendar;
import java.util.List;

public class HYRunCalendarSubItemAdapter extends RecyclerView.Adapter<HYRunCalendarSubItemAdapter.ViewHolder> {

    private Context context;
    private List<HYRunRunEntity> entities;
    /**
     * Null when built without a listener; the click handler checks for that.
     */
    private adapterListener listener;

    public HYRunCalendarSubItemAdapter(Context context, List<HYRunRunEntity> entities){
        this.context = context;
        this.entities = entities;
    }

    public HYRunCalendarSubItemAdapter(Context context, List<HYRunRunEntity> entities, adapterListener listener){
        this.context = context;
        this.entities = entities;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_content;
        private TextView tv_time;
        private TextView tv_speed;
        private TextView tv_time_count;
        private TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_speed = itemView.findViewById(R.id.tv_speed);
            tv_time_count = itemView.findViewById(R.id.tv_time_count);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_calendar_subitem, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the click listener can capture this row's entity.
        final HYRunRunEntity bean = entities.get(position);

        // Mileage 5230 gives 5.23 before to2 formats it with a km unit.
        holder.tv_speed.setText(HYTextStyleUtil.generateText(HYDisplayUtils.to2((double) bean.getMileage() / 1000), "km", 0.5f));

        Calendar calendar = HYDateUtils.getStringToCalendar(bean.getStartTime());
        if (calendar != null) {
            // The start time is parsed twice: to a Calendar for the weekday and to a date for
            // getLongToMonthDay formatting. If the Calendar parse fails, the raw start-time string is
            // shown.
            String mStringBuilder = HYDateUtils.getLongToMonthDay(HYDateUtils.getStringToDate(bean.getStartTime()))+ "  " + HYDateUtils.getWeekString(calendar.get(Calendar.DAY_OF_WEEK));
            holder.tv_time.setText(mStringBuilder);

        } else {
            holder.tv_time.setText(bean.getStartTime());
        }

        // Cost seconds are turned into a duration string by getSecondToTime.
        holder.tv_time_count.setText(HYDateUtils.getSecondToTime(bean.getCostSeconds()));

        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when fastclick() returns false or when no listener was given.
                if (!HYTouchUtils.fastclick() || listener == null) return;
                listener.itemClick(bean.getRecordId());
            }
        });

        // Only status 1 hides the notice; any other value shows the fixed invalid-run message, set
        // on every bind so recycled rows stay correct.
        if (bean.getStatus() == 1) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText("跑步配速异常，系统自动判断为无效跑步记录。");
        }

    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * Gets the run's record id, not its position or entity.
     */
    public interface adapterListener{
        void itemClick(long recordId);
    }
}
