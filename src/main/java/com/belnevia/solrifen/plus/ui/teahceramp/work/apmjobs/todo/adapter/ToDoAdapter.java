/*
 * Renders TaskInfo rows for the to-do list: a type label, the formatted receive time, the task
 * name, an attachment icon, and a read or unread style. setDataList replaces or appends rows.
 * getData hands out the live list, which callers change directly before notifying. Each bound row
 * stores its TaskInfo as a view tag for the click listener.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办页面
 *
 */
public class ToDoAdapter extends ItemClickAdapter<ToDoAdapter.ViewHolder> {

    /**
     * This list is the adapter's only data, and getData returns this same instance, so any change
     * made outside must be followed by a notify call.
     */
    ArrayList<TaskInfo> dataList = new ArrayList<>();

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        TaskInfo info = dataList.get(position);
        // A null entry returns before any text or tag is set on the row.
        if (null == holder || null == info) {
            return;
        }

        if (info != null) {
            // Uses the service name and falls back to the origin name when it is null or empty.
            holder.type.setText(!TextUtils.isEmpty(info.getServiceName()) ? info.getServiceName() : info.getOriginName());
            holder.time.setText(DateUtil.getAmpTaskTimeFormat(info.getReceiveTime()));
            holder.content.setText(info.getTaskName());
            if (info.isHasAttachment()) {
                holder.extra.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so rows with and without attachments line up.
                holder.extra.setVisibility(View.INVISIBLE);
            }

            // A read value of 0 means unread: a solid dot and darker text. Any other value gets
            // grey styling. Both branches set every view because holders are recycled.
            if (info.getRead() == 0) {
                holder.point.setBackgroundResource(R.drawable.shape_solid_4593ff_corner_10dp);
                holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_56606F));
                holder.time.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_28303D));
                holder.extra.setImageResource(R.drawable.ic_attach_normal);
            } else {
                holder.point.setBackgroundResource(R.drawable.shape_solid_804593ff_corner_10dp);
                holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                holder.time.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                holder.extra.setImageResource(R.drawable.icon_attach_gray);
            }
        }

        // The fragment's item-click listener reads this tag to find which task was tapped.
        holder.itemView.setTag(R.id.id_cache_data, info);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_todo_job_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * When add is false the list is cleared first, so a call with null data and add false leaves
     * the list empty.
     */
    public void setDataList(List<TaskInfo> data, boolean add) {
        if (!add) {
            dataList.clear();
        }
        if (null != data) {
            dataList.addAll(data);
        }

        // Notifies only this adapter; the fragment also notifies its wrapper after calling this.
        notifyDataSetChanged();
    }

    public ArrayList<TaskInfo> getData() {
        return dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_todo_point)
        View point;
        @BindView(R.id.id_todo_type)
        TextView type;
        @BindView(R.id.id_todo_time)
        TextView time;
        @BindView(R.id.id_todo_content)
        TextView content;
        @BindView(R.id.id_todo_extra)
        ImageView extra;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above from the row view, so those fields must exist in
            // the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
