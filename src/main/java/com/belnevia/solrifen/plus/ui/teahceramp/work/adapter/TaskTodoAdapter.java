/*
 * Shows TaskInfo items as rows of the layout inflated in onCreateViewHolder. Each row's ViewHolder
 * gets its views from ButterKnife, and onAdapterBindViewHolder fills them from the item at that
 * position. The constructor stores the caller's list reference, and getData returns that same
 * list, so changes made through either are what the adapter shows once it is notified.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class TaskTodoAdapter extends ItemClickAdapter<TaskTodoAdapter.ViewHolder> {

    private List<TaskInfo> list;

    public TaskTodoAdapter(List<TaskInfo> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // The item is read before the null checks, so the position must be inside the list. A null
        // list gives a count of 0, so no row is bound in that case.
        TaskInfo item = list.get(position);
        if (holder != null && item != null) {
            // INVISIBLE keeps the icon's space in the row, while the count below uses GONE and
            // gives its space up.
            if (item.isHasAttachment()) {
                holder.ivAttchment.setVisibility(View.VISIBLE);
            } else {
                holder.ivAttchment.setVisibility(View.INVISIBLE);
            }
            // The count depends only on the attachments object being non-null, not on
            // isHasAttachment. It shows the size of getDatas(), so three entries display "3".
            if (item.getAttachments() != null) {
                holder.tvAttachmentCount.setVisibility(View.VISIBLE);
                holder.tvAttachmentCount.setText("" + item.getAttachments().getDatas().size());
            } else {
                holder.tvAttachmentCount.setVisibility(View.GONE);
            }
            holder.tvTitle.setText(item.getTaskName());
            // A read value of 0 marks an unread task with a bold title and the unread indicator.
            // Any other value clears both, which matters because recycled holders keep the
            // previous row's state.
            if (item.getRead() == 0) {
                holder.tvTitle.getPaint().setFakeBoldText(true);
                holder.ivReadStatus.setVisibility(View.VISIBLE);
            } else {
                holder.tvTitle.getPaint().setFakeBoldText(false);
                holder.ivReadStatus.setVisibility(View.GONE);
            }
            // TextUtils.equals accepts null. Only "0" gives the orange 待阅 label, and anything
            // else, null included, gives the red 待办 label.
            if (TextUtils.equals(item.getDistribute(), "0")) {
                holder.tvStatus.setText("待阅");
                holder.tvStatus.setTextColor(Color.parseColor("#FF980B"));
            } else {
                holder.tvStatus.setText("待办");
                holder.tvStatus.setTextColor(Color.parseColor("#EF2424"));
            }
            holder.tvSource.setText(item.getOriginName());
            holder.tvDate.setText(item.getReceiveTime());
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_teacher_work_item_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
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
