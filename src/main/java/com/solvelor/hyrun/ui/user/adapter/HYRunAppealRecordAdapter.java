/*
 * Lists HYRunRunEntity runs in the same card layout that HYRunAppealAdapter uses, showing
 * distance, start time with weekday, duration and run type. The status label and task section of
 * that layout are hidden on every row. Tapping a card passes its entity to
 * adapterListener.itemClick, so the host screen decides what to do with the chosen run.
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

public class HYRunAppealRecordAdapter extends RecyclerView.Adapter<HYRunAppealRecordAdapter.ViewHolder> {

    /**
     * Required: the click handler calls it with no null check.
     */
    private adapterListener listener;
    private Context context;
    private List<HYRunRunEntity> listBeans;

    public HYRunAppealRecordAdapter(Context context, List<HYRunRunEntity> listBeans, adapterListener listener) {
        this.context = context;
        this.listBeans = listBeans;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_content;
        private TextView tv_time;
        private TextView tv_speed;
        private TextView tv_time_count;
        private TextView tv_appeal_status;
        private TextView tv_run_type;
        private LinearLayout ll_more;
        private TextView tv_more_name;
        private TextView tv_more_type;

        ViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_speed = itemView.findViewById(R.id.tv_speed);
            tv_time_count = itemView.findViewById(R.id.tv_time_count);
            tv_appeal_status = itemView.findViewById(R.id.tv_appeal_status);
            tv_run_type = itemView.findViewById(R.id.tv_run_type);
            ll_more = itemView.findViewById(R.id.ll_more);
            tv_more_name = itemView.findViewById(R.id.tv_more_name);
            tv_more_type = itemView.findViewById(R.id.tv_more_type);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_appeal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the click listener made below can capture the entity bound to this row.
        final HYRunRunEntity bean = listBeans.get(position);

        // Mileage is divided by 1000 before to2 formats it with a km unit, e.g. 5230 gives 5.23.
        holder.tv_speed.setText(HYTextStyleUtil.generateText(HYDisplayUtils.to2((double) bean.getMileage() / 1000), "km", 0.5f));

        // If the start time does not parse to a Calendar, the raw string is shown with no weekday.
        Calendar calendar = HYDateUtils.getStringToCalendar(bean.getStartTime());
        if (calendar != null) {
            String mStringBuilder = bean.getStartTime() + "  " + HYDateUtils.getWeekString(calendar.get(Calendar.DAY_OF_WEEK));
            holder.tv_time.setText(mStringBuilder);

        } else {
            holder.tv_time.setText(bean.getStartTime());
        }

        holder.tv_time_count.setText(HYDateUtils.getSecondToTime(bean.getCostSeconds()));

        // Run type 2 gets the task-run label on an orange badge, and any other value the free-run
        // label on a green one; unlike the appeal list, the task section is not shown.
        if (bean.getRunType() == 2) {
            holder.tv_run_type.setText("任务跑");
            holder.tv_run_type.setBackgroundResource(R.drawable.shape_corner_round_orange);
        } else {
            holder.tv_run_type.setText("自由跑");
            holder.tv_run_type.setBackgroundResource(R.drawable.shape_corner_round_green);
        }

        // A new listener is set on each bind, so a recycled holder always reports the entity it
        // currently shows.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped whenever HYTouchUtils.fastclick() returns false.
                if (!HYTouchUtils.fastclick()) return;
                listener.itemClick(bean);
            }
        });

        // Both views come from the shared appeal layout and are hidden on every bind, whatever the
        // run type.
        holder.ll_more.setVisibility(View.GONE);
        holder.tv_appeal_status.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return listBeans == null ? 0 : listBeans.size();
    }


    /**
     * Receives the whole entity of the tapped run, not its position.
     */
    public interface adapterListener {
        void itemClick(HYRunRunEntity bean);
    }
}
