/*
 * Shows one row per kilometre split, using a list passed to setKmsList, with the row number, the
 * pace and a running total. getAllTime works out each row's total again on every bind by adding
 * the getD values of all splits up to and including that row, so binding a row costs time in
 * proportion to its position. setKmsList only stores the reference, and the caller must notify the
 * adapter afterwards for the change to show.
 */
package com.solvelor.hyrun.ui.run.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevan.motion.runcore.utils.MotionUtil;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYKmsEntity;
import com.solvelor.hyrun.tools.HYDisplayUtils;

import java.util.List;

public class HYRunTaskDetailPACEAdapter extends RecyclerView.Adapter<HYRunTaskDetailPACEAdapter.ViewHolder> {

    private Context context;
    private List<HYKmsEntity> kmsList;
    private int type;

    public HYRunTaskDetailPACEAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }


    public void setKmsList(List<HYKmsEntity> kmsList) {
        this.kmsList = kmsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_detail_pace, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The three text views get the app font on every bind; the context must be an Activity for
        // this cast.
        HYDisplayUtils.setTextFont((Activity) context, holder.tvKilometre, holder.tvPace, holder.tvTime);

        HYKmsEntity entity = kmsList.get(position);
        // A km value of -1 gives a row with a "<" prefix and no pace, such as "<3" at position 2.
        // Other rows show their 1-based position and the pace from getD.
        if (entity.getKm() == -1) {
            holder.tvKilometre.setText("<" + (position + 1));
            holder.tvPace.setText("--");
        } else {
            holder.tvKilometre.setText("" + (position + 1));
            holder.tvPace.setText(MotionUtil.toPacePerKm(entity.getD()));
        }
        long l = getAllTime(position);
        holder.tvTime.setText(MotionUtil.toTimer(l));

    }

    /**
     * Adds the getD values of entries 0 through position, each turned into a long, so values 300,
     * 310 and 295 at position 2 give 905.
     */
    private long getAllTime(int position) {
        long l = 0;
        for (int i = 0; i < kmsList.size(); i++) {
            if (i > position) {
                break;
            }
            l += (long) kmsList.get(i).getD();
        }
        return l;
    }


    @Override
    public int getItemCount() {
        // Before setKmsList is called the list is null, which gives zero rows.
        return kmsList == null ? 0 : kmsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKilometre, tvPace, tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvKilometre = (TextView) itemView.findViewById(R.id.tv_kilometre);
            tvPace = (TextView) itemView.findViewById(R.id.tv_pace);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
