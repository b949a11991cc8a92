/*
 * Inflates the record row layout a fixed five times; onBindViewHolder writes nothing into the
 * rows.
 */
package com.solvelor.hyrun.ui.run.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelor.hyrun.R;

public class HYRunRunRecordAdapter extends RecyclerView.Adapter<HYRunRunRecordAdapter.ViewHolder> {

    private Context context;

    public HYRunRunRecordAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_record, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is constant and does not depend on any data.
        return 5;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTime, tvData, tvRunTime;

        ViewHolder(View view) {
            super(view);

            tvTime = view.findViewById(R.id.tv_time);
            tvData = view.findViewById(R.id.tv_data);
            tvRunTime = view.findViewById(R.id.tv_run_time);
        }
    }
}
