/*
 * Shows a read-only list of task entities, each row giving the task name and a loop-type label
 * styled by HYTextStyleUtil.setTaskUtil. The list is held by reference, a null list gives zero
 * rows, and rows have no click handling.
 */
package com.solvelor.hyrun.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.tools.HYTextStyleUtil;

import java.util.List;

public class HYRunAppealSelectedTaskAdapter extends RecyclerView.Adapter<HYRunAppealSelectedTaskAdapter.ViewHolder> {

    private Context context;
    private List<HYRunTaskDetailEntity> listBeans;

    public HYRunAppealSelectedTaskAdapter(Context context, List<HYRunTaskDetailEntity> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_task_name;
        private TextView tv_task_type;

        ViewHolder(View itemView) {
            super(itemView);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_task_type = itemView.findViewById(R.id.tv_task_type);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_appeal_task2, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Rows map one to one to list indexes, with no header or extra cell.
        HYRunTaskDetailEntity bean = listBeans.get(position);

        holder.tv_task_name.setText(bean.getName());
        // setTaskUtil gets the context and the loop type and fills in the type view itself.
        HYTextStyleUtil.setTaskUtil(context, holder.tv_task_type, bean.getLoopType());

    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }
}
