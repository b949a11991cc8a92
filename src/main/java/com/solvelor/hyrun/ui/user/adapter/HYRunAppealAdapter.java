/*
 * Lists appeal records as cards showing distance, start time with weekday, duration, appeal status
 * and run type, with task details for task runs. Each row is filled from the
 * HYRunAppealEntity.ListBean at the same index in listBeans, which the adapter reads but never
 * changes. The one-argument constructor leaves the list null, and the adapter then reports zero
 * rows. Rows have no click handling.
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
import com.solvelor.hyrun.entity.HYRunAppealEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYTextStyleUtil;

import java.util.Calendar;
import java.util.List;

public class HYRunAppealAdapter extends RecyclerView.Adapter<HYRunAppealAdapter.ViewHolder> {

    private Context context;
    /**
     * Null when built with the one-argument constructor; getItemCount treats that as empty.
     */
    private List<HYRunAppealEntity.ListBean> listBeans;

    public HYRunAppealAdapter(Context context) {
        this.context = context;
    }

    public HYRunAppealAdapter(Context context, List<HYRunAppealEntity.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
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

        // The position is always below listBeans.size(), because getItemCount bounds it.
        HYRunAppealEntity.ListBean bean = listBeans.get(position);

        // The cast makes the division fractional even if mileage is an integer type: 5230 gives
        // 5.23 instead of 5 before to2 formats it with a km unit.
        holder.tv_speed.setText(HYTextStyleUtil.generateText(HYDisplayUtils.to2((double) bean.getMileage() / 1000), "km", 0.5f));

        Calendar calendar = HYDateUtils.getStringToCalendar(bean.getStartTime());
        // If the start time does not parse, the raw start-time string is shown without a weekday.
        if (calendar != null) {
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the weekday text
            // follows the start string after two spaces.
            String mStringBuilder = bean.getStartTime() + "  " + HYDateUtils.getWeekString(calendar.get(Calendar.DAY_OF_WEEK));
            holder.tv_time.setText(mStringBuilder);

        } else {
            holder.tv_time.setText(bean.getStartTime());
        }

        // Cost seconds are formatted into a duration string by getSecondToTime.
        holder.tv_time_count.setText(HYDateUtils.getSecondToTime(bean.getCostSeconds()));

        // Codes 0, 1 and 2 pick the pending, succeeded and failed labels in orange, green and red.
        // Any other code sets nothing, so the label keeps what this recycled holder last showed.
        switch (bean.getAuditStatus()){
            case 0:
                holder.tv_appeal_status.setText("申诉中");
                holder.tv_appeal_status.setTextColor(context.getResources().getColor(R.color.txt_orange));
                break;
            case 1:
                holder.tv_appeal_status.setText("申诉成功");
                holder.tv_appeal_status.setTextColor(context.getResources().getColor(R.color.light_green));
                break;
            case 2:
                holder.tv_appeal_status.setText("申诉失败");
                holder.tv_appeal_status.setTextColor(context.getResources().getColor(R.color.txt_red));
                break;
        }

        // Only run type 2 counts as a task run: orange badge and a visible task section. Any other
        // value gives the free-run label, a green badge and a hidden task section.
        if (bean.getRunType() == 2) {
            holder.tv_run_type.setText("任务跑");
            holder.tv_run_type.setBackgroundResource(R.drawable.shape_corner_round_orange);
            holder.ll_more.setVisibility(View.VISIBLE);
        } else {
            holder.tv_run_type.setText("自由跑");
            holder.tv_run_type.setBackgroundResource(R.drawable.shape_corner_round_green);
            holder.ll_more.setVisibility(View.GONE);
        }

        // The task name and loop type are set on every row, even when the section holding them is
        // hidden.
        holder.tv_more_name.setText(bean.getTaskName());
        HYTextStyleUtil.setTaskUtil(context, holder.tv_more_type, bean.getLoopType());

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so onBindViewHolder never runs on it.
        return listBeans == null ? 0 : listBeans.size();
    }

}
