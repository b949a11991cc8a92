/*
 * Lists TaskInfo items in RecyclerView rows built from layout_my_job_item. setDataList replaces or
 * appends to the backing list and refreshes all rows. Binding fills in the name, the receive time,
 * the task name and the attachment icon. It then chooses between a grey completed style and a
 * normal style from the item's flow state. Each row view is tagged with its item, and ButterKnife
 * fills the holder fields through MyJobsAdapter$ViewHolder_ViewBinding.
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

public class MyJobsAdapter extends ItemClickAdapter<MyJobsAdapter.ViewHolder> {

    /**
     * getData returns this ArrayList itself, so changes made through it alter the rows without any
     * notify call.
     */
    ArrayList<TaskInfo> taskInfos = new ArrayList<>();

    @Override
    public void onAdapterBindViewHolder(MyJobsAdapter.ViewHolder holder, int position) {
        // position is supplied by RecyclerView and stays below the size that getItemCount reports
        // from this list.
        TaskInfo taskInfo = taskInfos.get(position);

        if (holder != null && taskInfo != null) {
            if (taskInfo != null) {
                holder.type.setText(!TextUtils.isEmpty(taskInfo.getServiceName()) ? taskInfo.getServiceName() : taskInfo.getOriginName());
                // These rows show the receive time, whereas DoneSawAdapter shows the deal time.
                holder.time.setText(DateUtil.getAmpTaskTimeFormat(taskInfo.getReceiveTime()));
                holder.content.setText(taskInfo.getTaskName());

                if (taskInfo.isHasAttachment()) {
                    holder.extra.setVisibility(View.VISIBLE);
                } else {
                    holder.extra.setVisibility(View.INVISIBLE);
                }

                // TextUtils.equals accepts null, so a null flow state takes the normal branch.
                // Only the exact string "COMPLETE" selects the grey style.
                if(TextUtils.equals(taskInfo.getFlowState(),"COMPLETE")){
                    // Completed style: grey point, one grey colour for all three texts, grey
                    // attachment icon, and the completion mark shown.
                    holder.point.setBackgroundResource(R.drawable.shape_solid_d9e0e9_corner_10dp);
                    holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                    holder.time.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                    holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                    holder.extra.setImageResource(R.drawable.icon_attach_gray);
                    holder.complete.setVisibility(View.VISIBLE);
                }else {
                    // Each property set in the completed branch is set again here, because a
                    // recycled holder may still carry the grey style from an earlier row.
                    holder.point.setBackgroundResource(R.drawable.shape_solid_07ce9c_corner_10dp);
                    holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_56606F));
                    holder.time.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                    holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_28303D));
                    holder.extra.setImageResource(R.drawable.ic_attach_normal);
                    holder.complete.setVisibility(View.INVISIBLE);
                }

                holder.itemView.setTag(R.id.id_cache_data, taskInfo);
            }
        }
    }

    @NonNull
    @Override
    public MyJobsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyJobsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_job_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return taskInfos.size();
    }

    public void setDataList(List<TaskInfo> dataList, boolean isAdd) {
        // isAdd false replaces the rows: with 4 held, adding 3 gives 3 rows, or 7 rows with isAdd
        // true. A null list only clears the rows, or leaves them unchanged when isAdd is true.
        if (!isAdd)
            taskInfos.clear();

        if (dataList != null)
            taskInfos.addAll(dataList);

        notifyDataSetChanged();
    }

    public ArrayList<TaskInfo> getData() {
        return taskInfos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_type_point)
        View point;
        @BindView(R.id.id_todo_type)
        TextView type;
        @BindView(R.id.id_todo_time)
        TextView time;
        @BindView(R.id.id_todo_content)
        TextView content;
        @BindView(R.id.id_todo_extra)
        ImageView extra;
        @BindView(R.id.id_my_jobs_complete)
        ImageView complete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
