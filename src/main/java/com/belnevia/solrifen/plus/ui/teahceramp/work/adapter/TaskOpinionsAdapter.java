/*
 * Draws a vertical timeline of TaskOpinionBean entries. Each row shows the opinion text, with its
 * time split into a date part and a clock part, plus connector lines and a state icon. The row's
 * position decides the decoration: the first row is marked checked, and the line ends are hidden
 * at the top and bottom of the list.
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
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOpinionBean;

import java.util.List;

public class TaskOpinionsAdapter extends ItemClickAdapter<TaskOpinionsAdapter.ViewHolder> {

    private List<TaskOpinionBean> list;


    public TaskOpinionsAdapter(List<TaskOpinionBean> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder viewHolder, int i) {

        TaskOpinionBean bean = list.get(i);
        if (viewHolder == null || bean == null) {
            return;
        }
        // Row 0 hides its upper connector and uses the checked icon, while every other row shows
        // the line and the unchecked icon. With a single item, both lines are hidden.
        if (i == 0) {
            viewHolder.ivTopLine.setVisibility(View.INVISIBLE);
            viewHolder.ivState.setImageResource(R.drawable.icon_opinions_checked);
        } else {
            viewHolder.ivTopLine.setVisibility(View.VISIBLE);
            viewHolder.ivState.setImageResource(R.drawable.icon_oponions_uncheck);
        }
        if (i == list.size() - 1) {
            viewHolder.ivBottomLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
        }

        // opinionTime must hold a date and a time separated by a space: "YYYY-MM-DD hh:mm" gives
        // time "hh:mm" and date "YYYY/MM/DD". With no space, index 1 is out of range and throws.
        viewHolder.tvTime.setText(bean.getOpinionTime().split(" ")[1]);
        viewHolder.tvDate.setText(bean.getOpinionTime().split(" ")[0].replace("-", "/"));
        viewHolder.tvYj.setText(bean.getOpinion());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_teacher_task_opinions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_top_line)
        ImageView ivTopLine;
        @BindView(R.id.iv_state)
        ImageView ivState;
        @BindView(R.id.iv_bottom_line)
        ImageView ivBottomLine;
        @BindView(R.id.tv_yj)
        TextView tvYj;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
