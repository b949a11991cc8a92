/*
 * Shows each task's name beside an hours, minutes and seconds countdown. The remaining time is
 * computed from the run's end time, the current time and an extra offset. The context must be an
 * Activity for the font setup. Once a row reaches zero and every task has run out, the adapter
 * calls downCount on the context, so the context must then be an HYRunRunDetailActivity. nowTime
 * and continuedTimes should be set before binding; otherwise they stay 0.
 */
package com.solvelor.hyrun.ui.run.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.ui.run.activity.HYRunRunDetailActivity;

import java.util.List;

public class HYRunRunDetailPhotoAdapter extends RecyclerView.Adapter<HYRunRunDetailPhotoAdapter.ViewHolder> {

    private Context context;
    private List<HYRunTaskDetailEntity> list;
    /**
     * Seconds, subtracted directly from the remaining seconds.
     */
    private long continuedTimes = 0;
    /**
     * Milliseconds; divided by 1000 before use.
     */
    private long nowTime = 0;
    private HYRunDetailEntity detailEntity;

    public HYRunRunDetailPhotoAdapter(Context context, List<HYRunTaskDetailEntity> list, HYRunDetailEntity detailEntity) {
        this.context = context;
        this.list = list;
        this.detailEntity = detailEntity;
    }

    public void setList(List<HYRunTaskDetailEntity> list) {
        this.list = list;
    }

    public void setContinuedTimes(long continuedTimes) {
        this.continuedTimes = continuedTimes;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    @Override
    public int getItemViewType(int position) {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_rundetail_photo, parent, false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HYRunTaskDetailEntity entity = list.get(position);

        HYDisplayUtils.setTextFont((Activity) context, holder.tvH, holder.tvM, holder.tvS);
        holder.tvName.setText(entity.getName());

        // For example, 10 photo minutes give 600 s; a nowTime 120 s after the end time and a
        // continuedTimes of 30 leave 600 - 120 - 30 = 450 s.
        long time = entity.getPhotoMinutes() * 60 - (nowTime / 1000 - HYDateUtils.getStringToDate(detailEntity.getEndTime()) / 1000) - continuedTimes;

        // Only a negative value shows zeros here; exactly 0 goes to the other branch and also
        // shows 00 00 00.
        if (time < 0) {
            holder.tvH.setText("00");
            holder.tvM.setText("00");
            holder.tvS.setText("00");

            if (isAllDown()) {
                ((HYRunRunDetailActivity) context).downCount();
            }
        } else {
            // For 450 s: h = 0, m = 450 % 3600 / 60 = 7, s = 30, shown as 00 07 30. For 3725 s: 1,
            // 2, 5.
            int h = (int) (time / 3600);
            int m = (int) (time % 3600 / 60);
            int s = (int) (time % 3600 % 60);

            String hStr = HYDisplayUtils.toTime(h);
            String mStr = HYDisplayUtils.toTime(m);
            String sStr = HYDisplayUtils.toTime(s);

            holder.tvH.setText(hStr);
            holder.tvM.setText(mStr);
            holder.tvS.setText(sStr);
        }

    }

    /**
     * Uses the same formula as onBindViewHolder and counts zero as finished. An empty list returns
     * true.
     */
    private boolean isAllDown() {
        for (HYRunTaskDetailEntity entity : list) {
            long time = entity.getPhotoMinutes() * 60 - (nowTime / 1000 - HYDateUtils.getStringToDate(detailEntity.getEndTime()) / 1000) - continuedTimes;
            if (time > 0) {
                return false;
            }
        }

        return true;
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvH, tvM, tvS;

        ViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tvH = view.findViewById(R.id.tv_h);
            tvM = view.findViewById(R.id.tv_m);
            tvS = view.findViewById(R.id.tv_s);
        }
    }
}
