/*
 * A two-section RecyclerView list of voice-prompt intervals, with distance rows first and time
 * rows after them, each row showing a single check mark for the chosen item. getItemCount,
 * getItemViewType and onBindViewHolder all split one flat position range at distances.length,
 * treating a null array as empty. For example, with 3 distances and 2 times there are 5 rows:
 * positions 0–2 are distance rows and 3–4 are time rows, and the time header sits on position 3. A
 * click moves checkPosition, redraws every row and reports the index within its section together
 * with the row type.
 */
package com.solvelor.hyrun.ui.set.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.tools.HYTouchUtils;

public class HYRunSetVoiceAdapter extends RecyclerView.Adapter<HYRunSetVoiceAdapter.ViewHolder> {

    private Context context;
    private onItemClickListener listener;
    /**
     * Values shown in the distance section, one row each. A null array gives an empty section.
     */
    private Integer[] distances;
    private Integer[] times;
    /**
     * Row types returned by getItemViewType. The same value is also passed to the listener so the
     * caller can tell which array the index refers to.
     */
    private final int distanceType = 1;
    private final int timeType = 2;
    /**
     * A flat adapter position across both sections, not an index within one array. Only the row
     * whose position equals it shows the check mark.
     */
    private int checkPosition = 0;


    public HYRunSetVoiceAdapter(Context context, Integer[] distances, Integer[] times) {
        this.context = context;
        this.distances = distances;
        this.times = times;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows below distances.length are distance rows. For example, with 3 distances, position 3
        // is the first time row.
        int distanceSize = (distances == null) ? 0 : distances.length;
        return position < distanceSize ? distanceType : timeType;
    }

    @Override
    @NonNull
    public HYRunSetVoiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_set_voice, parent, false);
        HYRunSetVoiceAdapter.ViewHolder holder = new HYRunSetVoiceAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HYRunSetVoiceAdapter.ViewHolder holder, int position) {
        int distanceSize = (distances == null) ? 0 : distances.length;
        // Both row types inflate the same layout, so the type only decides which array is read and
        // which header text is used.
        if (getItemViewType(position) == distanceType) {
            int meter = distances[position];
            holder.tvContent.setText(meter + "公里");
            // Only the first row of each section shows the header bar. Every other row hides it,
            // because recycled holders may still have it visible.
            if (position == 0) {
                holder.llTop.setVisibility(View.VISIBLE);
                holder.tvTop.setText("按距离提示");
            } else {
                holder.llTop.setVisibility(View.GONE);
            }
            holder.llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When HYTouchUtils.fastclick() returns false, the click is ignored.
                    if (!HYTouchUtils.fastclick()) {
                        return;
                    }
                    // Stores the holder's current adapter position as the checked row, then
                    // redraws the whole list so the old row loses its check mark.
                    checkPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Reports the index within the distance section, which equals the flat
                        // position captured at bind time.
                        listener.onItemClick(position, distanceType);
                    }
                }
            });
        } else {
            // Subtracts the distance count to index into times. With 3 distances, position 4 reads
            // times[1].
            int time = times[position - distanceSize];
            holder.tvContent.setText(time + "分钟");
            if (position - distanceSize == 0) {
                holder.llTop.setVisibility(View.VISIBLE);
                holder.tvTop.setText("按时间提示");
            } else {
                holder.llTop.setVisibility(View.GONE);
            }
            holder.llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!HYTouchUtils.fastclick()) {
                        return;
                    }
                    checkPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Reports the index within the time section. With 3 distances, clicking
                        // position 4 reports (1, timeType).
                        listener.onItemClick(position - distanceSize, timeType);
                    }
                }
            });
        }
        // This is set on every bind so a recycled holder never keeps a stale check mark.
        if (checkPosition == position) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Total rows are the sum of both arrays, with null counted as zero.
        int distanceSize = (distances == null) ? 0 : distances.length;
        int timeSize = (times == null) ? 0 : times.length;
        return distanceSize + timeSize;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTop;
        public LinearLayout llTop;
        public TextView tvContent;
        public ImageView ivCheck;
        public LinearLayout llView;

        ViewHolder(View view) {
            super(view);
            tvTop = (TextView) view.findViewById(R.id.tv_top);
            llTop = (LinearLayout) view.findViewById(R.id.ll_top);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            llView = (LinearLayout) view.findViewById(R.id.ll_view);
        }
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(int position, int type);
    }

}
