/*
 * Shows a list of TaskInfo items as rows that carry the task name, its source and its deal time.
 * The status, attachment, read-status and attachment-count widgets are always hidden. The adapter
 * keeps the caller's list reference itself, so the row count and the bound items follow whatever
 * that list holds. Each bound item is also attached to its row view as a tag.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;

import java.util.List;

public class TaskDoneDealAdapter extends ItemClickAdapter<TaskDoneDealAdapter.ViewHolder> {
    private List<TaskInfo> list;

    public TaskDoneDealAdapter(List<TaskInfo> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder viewHolder, int position) {
        // These four widgets are hidden before the item is read, so a recycled row never shows
        // them, even when the item at this position is null.
        viewHolder.ivAttchment.setVisibility(View.GONE);
        viewHolder.tvStatus.setVisibility(View.GONE);
        viewHolder.ivReadStatus.setVisibility(View.GONE);
        viewHolder.tvAttachmentCount.setVisibility(View.GONE);

        TaskInfo data = list.get(position);

        // A null item returns here, so the texts and tag from the row's last binding stay in
        // place.
        if (viewHolder == null || data == null) {
            return;
        }
        if (data != null) {
            viewHolder.tvTitle.setText(data.getTaskName());
            viewHolder.tvSource.setText(data.getOriginName());
            viewHolder.tvDate.setText(data.getDealTime());// 已办时间

        }
        // Stores the item under id_cache_data, so code holding only the row view can read the
        // TaskInfo back.
        viewHolder.itemView.setTag(R.id.id_cache_data, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent only supplies layout params, and the RecyclerView
        // adds the row itself.
        View inflater = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_dynamic_teacher_work_item_new, parent, false);
        return new ViewHolder(inflater);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind is attempted.
        return list == null ? 0 : list.size();
    }

    public List<TaskInfo> getData() {
        return list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_attachment)
        ImageView ivAttchment;
        @BindView(R.id.iv_read_status)
        ImageView ivReadStatus;
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.tv_attachment_count)
        TextView tvAttachmentCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
