/*
 * Lists the tasks of one TaskCategoryInfo as search results, each showing title, origin name and a
 * date chosen by the category code. Each bound row carries its TaskInfo as a view tag, so code
 * holding only the row view can get the item back.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;

import java.util.List;

public class TaskSearchItemAdapter extends ItemClickAdapter<TaskSearchItemAdapter.ViewHolder> {

    private int sendType;
    private List<TaskInfo> dataList;
    private String key;
    private String color;
    private TaskCategoryInfo taskCategoryInfo;

    /**
     * Takes the rows from taskCategoryInfo.getTasks() and keeps the category itself, which binding
     * uses to choose the date.
     */
    public TaskSearchItemAdapter(TaskCategoryInfo taskCategoryInfo) {
        this.dataList = taskCategoryInfo.getTasks();
        this.taskCategoryInfo = taskCategoryInfo;
        color = "1C6EF7";
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder viewHolder, int i) {
        // dataList.get(i) runs before the null check, so the check skips only a null element, not
        // a bad index.
        TaskInfo taskInfo = dataList.get(i);
        if (viewHolder == null || taskInfo == null) {
            return;
        }
        viewHolder.tvTitle.setText(taskInfo.getTaskName());
        viewHolder.tvSource.setText(taskInfo.getOriginName());
        // Categories "1" and "3" show the receive time and "2" shows the deal time; for any other
        // code, tvDate is not set here and keeps whatever text it had.
        if (TextUtils.equals(taskCategoryInfo.getCategory(), "1")) {
            viewHolder.tvDate.setText(taskInfo.getReceiveTime());
        } else if (TextUtils.equals(taskCategoryInfo.getCategory(), "2")) {
            viewHolder.tvDate.setText(taskInfo.getDealTime());
        } else if (TextUtils.equals(taskCategoryInfo.getCategory(), "3")) {
            viewHolder.tvDate.setText(taskInfo.getReceiveTime());
        }

        // The tag is keyed by R.id.id_cache_data, so it can sit beside other tags on the same
        // view.
        viewHolder.itemView.setTag(R.id.id_cache_data, taskInfo);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.tv_date)
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
