/*
 * Shows a list of TaskInfo items in a RecyclerView, one layout_done_job_item row per item.
 * setDataList replaces or extends the backing list and refreshes every row. Binding reads the item
 * at the row's position and fills in its name, deal time, task name and attachment icon, then tags
 * the row with the item. ButterKnife.bind fills the holder's fields through
 * DoneSawAdapter$ViewHolder_ViewBinding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.adapter;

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

public class DoneSawAdapter extends ItemClickAdapter<DoneSawAdapter.ViewHolder> {

    /**
     * Backing list for all rows: getItemCount reports its size, and getData returns this same
     * instance rather than a copy.
     */
    List<TaskInfo> taskInfos = new ArrayList<>();

    @Override
    public void onAdapterBindViewHolder(DoneSawAdapter.ViewHolder holder, int position) {
        TaskInfo taskInfo = taskInfos.get(position);

        if (holder != null && taskInfo != null) {
            if (taskInfo != null) {
                // Uses the service name when it is non-empty and the origin name otherwise;
                // TextUtils.isEmpty also treats null as empty.
                holder.type.setText(!TextUtils.isEmpty(taskInfo.getServiceName()) ? taskInfo.getServiceName() : taskInfo.getOriginName());
                holder.time.setText(DateUtil.getAmpTaskTimeFormat(taskInfo.getDealTime()));
                holder.content.setText(taskInfo.getTaskName());

                if (taskInfo.isHasAttachment()) {
                    holder.extra.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's layout space. Both branches set visibility so
                    // that a recycled holder which showed the icon is reset.
                    holder.extra.setVisibility(View.INVISIBLE);
                }

                // Stores the item under the id_cache_data key, so code that has only the row view
                // can get it back with getTag.
                holder.itemView.setTag(R.id.id_cache_data, taskInfo);
            }
        }
    }

    @NonNull
    @Override
    public DoneSawAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets the row take the parent's layout params without being added to
        // it; RecyclerView adds the row itself.
        return new DoneSawAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_done_job_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return taskInfos.size();
    }

    public void setDataList(List<TaskInfo> dataList, boolean isAdd) {
        // With 3 items held, passing 2 items with isAdd false leaves 2, and with isAdd true leaves
        // 5. A null list with isAdd false simply empties the adapter.
        if (!isAdd)
            taskInfos.clear();

        if (dataList != null)
            taskInfos.addAll(dataList);

        notifyDataSetChanged();
    }

    public List<TaskInfo> getData() {
        return taskInfos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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
            ButterKnife.bind(this,itemView);
        }
    }
}
