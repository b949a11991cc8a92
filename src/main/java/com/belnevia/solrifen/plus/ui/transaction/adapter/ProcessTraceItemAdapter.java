/*
 * Fills a RecyclerView with one row per ProcessTrace: the process name, the start time after a
 * fixed label, and the status rendered from HTML. When the hide flag is set, a status whose
 * rendered text equals the in-progress label is blanked. setNeedHideProcessing does not notify the
 * adapter, so the flag must be set before rows are bound, or the rows refreshed afterwards.
 */
package com.belnevia.solrifen.plus.ui.transaction.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.ProcessTrace;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.List;
import java.util.Locale;

import unnamed.AmpHelper;

public class ProcessTraceItemAdapter extends ItemClickAdapter<ProcessTraceItemAdapter.ViewHolder> {

    private List<ProcessTrace> processTraceList;
    /**
     * False by default, so statuses show as given until setNeedHideProcessing(true) is called.
     */
    private boolean isNeedHideProcessing = false;

    public ProcessTraceItemAdapter(List<ProcessTrace> processTraceList) {
        this.processTraceList = processTraceList;
    }

    public void setNeedHideProcessing(boolean needHideProcessing) {
        isNeedHideProcessing = needHideProcessing;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onAdapterBindViewHolder(final ViewHolder holder, int position) {
        ProcessTrace trace = processTraceList.get(position);
        holder.tvSubject.setText(trace.getPROCESS_NAME());
        holder.tvTime.setText(String.format(Locale.CHINA, "发起时间：%s", AmpHelper.formatListTime(trace.getPROCESS_INSTANCE_START_DATE())));
        // The check below reads the rendered text, so markup around the label still matches.
        holder.tvStatus.setText(Html.fromHtml(trace.getStatus()));

        // 进行中隐藏
        if (isNeedHideProcessing && "进行中".equalsIgnoreCase(holder.tvStatus.getText().toString())) {
            // Only the text is blanked, so the row layout keeps its place. Each bind sets the
            // status again, so a recycled row never keeps an old one.
            holder.tvStatus.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return processTraceList == null ? 0 : processTraceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_subject)
        TextView tvSubject;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
