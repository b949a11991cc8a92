/*
 * Shows a list of tasks, one row per task, with title, origin and receive time. The adapter keeps
 * the caller's list as given, which may be null. Each bind hides the attachment, status,
 * read-status and attachment-count views. It then fills the three texts and tags the row with its
 * task.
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

public class TaskActiveAdapter extends ItemClickAdapter<TaskActiveAdapter.ViewHolder> {
    private List<TaskInfo> list;

    public TaskActiveAdapter(List<TaskInfo> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {
        // These four views are hidden on every bind and nothing below shows them again, so
        // recycled rows always display them hidden.
        holder.ivAttchment.setVisibility(View.GONE);
        holder.tvStatus.setVisibility(View.GONE);
        holder.ivReadStatus.setVisibility(View.GONE);
        holder.tvAttachmentCount.setVisibility(View.GONE);

        TaskInfo taskInfo = list.get(position);
        if (holder == null || taskInfo == null) {
            return;
        }

        if (taskInfo != null) {
            // Texts are set straight from the task, with no formatting of the receive time.
            holder.tvTitle.setText(taskInfo.getTaskName());
            holder.tvSource.setText(taskInfo.getOriginName());

            holder.tvDate.setText(taskInfo.getReceiveTime());
        }
        // The task is stored on the row under R.id.id_cache_data, so code that receives the row
        // view can get the task back.
        holder.itemView.setTag(R.id.id_cache_data, taskInfo);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_teacher_work_item_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return list == null ? 0 : list.size();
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
