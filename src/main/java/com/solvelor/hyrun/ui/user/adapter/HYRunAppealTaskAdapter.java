/*
 * Shows task entities as a multi-select list, with a check mark on each chosen row. Tapping a row
 * toggles its entity in chooseList and rebinds all rows, and binding reads chooseList to show or
 * hide each check mark. The host reads the result through getChooseList, which returns the live
 * selection list.
 */
package com.solvelor.hyrun.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.tools.HYTextStyleUtil;
import com.solvelor.hyrun.tools.HYTouchUtils;

import java.util.ArrayList;
import java.util.List;

public class HYRunAppealTaskAdapter extends RecyclerView.Adapter<HYRunAppealTaskAdapter.ViewHolder> {

    private Context context;
    private List<HYRunTaskDetailEntity> listBeans;

    /**
     * Kept in tap order. Membership goes by contains, so the entity's equals decides what counts
     * as chosen, and the toggle never adds one already present.
     */
    private List<HYRunTaskDetailEntity> chooseList = new ArrayList<>();


    public HYRunAppealTaskAdapter(Context context, List<HYRunTaskDetailEntity> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_content;
        private TextView tv_task_name;
        private TextView tv_task_type;
        private ImageView iv_check;

        ViewHolder(View itemView) {
            super(itemView);
            rl_content = itemView.findViewById(R.id.rl_content);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_task_type = itemView.findViewById(R.id.tv_task_type);
            iv_check = itemView.findViewById(R.id.iv_check);

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hyrun_appeal_task, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final HYRunTaskDetailEntity bean = listBeans.get(position);

        holder.tv_task_name.setText(bean.getName());
        HYTextStyleUtil.setTaskUtil(context, holder.tv_task_type, bean.getLoopType());

        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HYTouchUtils.fastclick()) return;
                // A first tap adds the entity and a second removes it, so with tasks A and B,
                // tapping A, B, A leaves just B.
                if (chooseList.contains(bean)) {
                    chooseList.remove(bean);
                } else {
                    chooseList.add(bean);
                }
                // Every row is rebound, because the check marks are drawn only in onBindViewHolder
                // from chooseList.
                notifyDataSetChanged();
            }
        });

        // Set in both branches because a recycled holder may still show the other row's check
        // mark.
        if (chooseList.contains(bean)) {
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * Returns the same list the adapter edits, not a copy, so later taps change what the caller
     * holds and the caller's edits change the check marks.
     */
    public List<HYRunTaskDetailEntity> getChooseList() {
        return chooseList;
    }
}
