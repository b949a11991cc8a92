/*
 * Lists TaskInfo items in the job-row layout, styling every row as one of five job types derived
 * from the category code given at construction. getItemViewType maps that code to a type constant.
 * onAdapterBindViewHolder reads that type to pick the dot background, text colours, attachment
 * icon and complete mark, then sets the origin and task name. Since the type depends only on the
 * category, all rows of one adapter share it.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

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

public class TaskSearchMoreItemAdapter extends ItemClickAdapter<TaskSearchMoreItemAdapter.ViewHolder> {

    /**
     * The type constants equal the numeric category codes "3" to "7" that getItemViewType maps
     * onto them.
     */
    public static final int TYPE_JOBS_MY = 3;
    public static final int TYPE_JOBS_TODO = 4;
    public static final int TYPE_JOBS_TOSEE = 5;
    public static final int TYPE_JOBS_DONE = 6;
    public static final int TYPE_JOBS_SAW = 7;

    private List<TaskInfo> dataList;
    /**
     * Category code held as a String. It must be non-null, because getItemViewType switches on it
     * and a switch on a null String throws NullPointerException.
     */
    String category;

    public TaskSearchMoreItemAdapter(List<TaskInfo> dataList, String category) {
        this.dataList = dataList;
        this.category = category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here: every type shares layout_job_item and differs only in the
        // styling applied at bind time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder viewHolder, int i) {
        TaskInfo data = dataList.get(i);
        if (viewHolder == null || data == null) {
            return;
        }

        if (data != null) {
            viewHolder.time.setText(data.getReceiveTime());
            // The attachment icon is hidden with INVISIBLE rather than GONE, so it still takes up
            // its space in the row.
            if (data.isHasAttachment()) {
                viewHolder.extra.setVisibility(View.VISIBLE);
            } else {
                viewHolder.extra.setVisibility(View.INVISIBLE);
            }
            // getItemViewType ignores i, so this switch picks the same branch for every row of
            // this adapter.
            switch (getItemViewType(i)) {
                case TYPE_JOBS_MY:
                    // A task whose state is exactly "COMPLETE" gets the d9e0e9 dot, A5B0BF for
                    // type, time and content, icon_attach_gray and the complete mark shown. Any
                    // other state gets the 07ce9c dot, the three normal colours, ic_attach_normal
                    // and the mark hidden.
                    if (TextUtils.equals(data.getTaskState(), "COMPLETE")) {
                        viewHolder.point.setBackgroundResource(R.drawable.shape_solid_d9e0e9_corner_10dp);
                        viewHolder.type.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                        viewHolder.time.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                        viewHolder.content.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                        viewHolder.extra.setImageResource(R.drawable.icon_attach_gray);
                        viewHolder.complete.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.point.setBackgroundResource(R.drawable.shape_solid_07ce9c_corner_10dp);
                        viewHolder.type.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_56606F));
                        viewHolder.time.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                        viewHolder.content.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_28303D));
                        viewHolder.extra.setImageResource(R.drawable.ic_attach_normal);
                        viewHolder.complete.setVisibility(View.INVISIBLE);
                    }
                    break;
                case TYPE_JOBS_TODO:
                case TYPE_JOBS_TOSEE:
                    viewHolder.complete.setVisibility(View.INVISIBLE);
                    // Unread items (read == 0) get the normal colours and icon. Any other read
                    // value dims type and content to A5B0BF and uses the gray icon, while time
                    // keeps 737D8C. For example, category "4" with read 1 maps to TYPE_JOBS_TODO
                    // and lands in the dimmed branch.
                    if (data.getRead() == 0) {
                        viewHolder.type.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_56606F));
                        viewHolder.time.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                        viewHolder.content.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_28303D));
                        viewHolder.extra.setImageResource(R.drawable.ic_attach_normal);
                    } else {
                        viewHolder.type.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                        viewHolder.time.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                        viewHolder.content.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_A5B0BF));
                        viewHolder.extra.setImageResource(R.drawable.icon_attach_gray);
                    }
                    break;
                case TYPE_JOBS_DONE:
                case TYPE_JOBS_SAW:
                    // Done and seen rows always use the d9e0e9 dot with the normal text colours
                    // and icon, with no read or state check.
                    viewHolder.complete.setVisibility(View.INVISIBLE);
                    viewHolder.point.setBackgroundResource(R.drawable.shape_solid_d9e0e9_corner_10dp);
                    viewHolder.type.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_56606F));
                    viewHolder.time.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_737D8C));
                    viewHolder.content.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_28303D));
                    viewHolder.extra.setImageResource(R.drawable.ic_attach_normal);
                    break;
            }

            // Origin and task name are set for every type, after the styling.
            viewHolder.type.setText(data.getOriginName());
            viewHolder.content.setText(data.getTaskName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at TYPE_JOBS_TODO, so an unknown code such as "9" matches no case and is shown as
        // a to-do row; "3" maps to TYPE_JOBS_MY and "6" to TYPE_JOBS_DONE.
        int category = TYPE_JOBS_TODO;
        switch (this.category) {
            case "3":
                category = TYPE_JOBS_MY;
                break;
            case "4":
                category = TYPE_JOBS_TODO;
                break;
            case "5":
                category = TYPE_JOBS_TOSEE;
                break;
            case "6":
                category = TYPE_JOBS_DONE;
                break;
            case "7":
                category = TYPE_JOBS_SAW;
                break;
        }
        return category;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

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
            ButterKnife.bind(this, itemView);
        }
    }
}
