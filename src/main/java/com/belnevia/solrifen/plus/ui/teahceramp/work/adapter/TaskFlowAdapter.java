/*
 * Renders flow records as a vertical timeline. Each row shows a step title, the comma-joined names
 * of its handlers, an optional opinion, a done or pending badge, and a date and time split from a
 * timestamp. Row position alone decides the connector lines and the state icon, while the record's
 * status decides the badge and which timestamp is shown. Long handler lists and opinions get a
 * detail view that opens a one-button alert holding the full text, using the Context passed to the
 * constructor.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.FlowRecordBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserSimpleBean;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.List;

/**
 * 流程信息
 */
public class TaskFlowAdapter extends ItemClickAdapter<TaskFlowAdapter.ViewHolder> {
    private List<FlowRecordBean> list;
    /**
     * Used to load the badge drawables and to show the detail alerts.
     */
    private Context context;

    public TaskFlowAdapter(Context context, List<FlowRecordBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onAdapterBindViewHolder(final ViewHolder viewHolder, int position) {

        FlowRecordBean data = list.get(position);

        // A null item returns before any view changes, so the row keeps its previous content.
        if (viewHolder == null || data == null) {
            return;
        }
        // Only the first row hides the line above its icon; INVISIBLE rather than GONE keeps that
        // space in the layout.
        if (position == 0) {
            viewHolder.ivTopLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivTopLine.setVisibility(View.VISIBLE);
        }

        // Only the last row hides the line below. With three records, row 0 loses its top line,
        // row 2 its bottom line and row 1 keeps both; a single record loses both.
        if (position == list.size() - 1) {
            viewHolder.ivBottomLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
        }
        viewHolder.tvFlowTitle.setText(data.getFlowTitle());

        // Names are joined with commas and no spaces: handlers A and BC give "A,BC", and an empty
        // handler list leaves the text empty.
        StringBuilder sb = new StringBuilder();
        for (UserSimpleBean user : data.getDealPerson()) {
            if (sb.length() > 0) {
                sb.append("," + user.getUserName());
            } else {
                sb.append(user.getUserName());
            }
        }

        viewHolder.tvDealPerson.setText(sb.toString());

        // The detail view appears only when the joined names exceed eight characters; "A,BC" has
        // four, so it stays hidden.
        if (sb.toString().length() > 8) {
            viewHolder.tvPersonDetail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvPersonDetail.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and reads tvDealPerson at click time, so the
        // alert shows the names of the record currently bound to this row.
        viewHolder.tvPersonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showOneButtonAlert(context, "经办人", viewHolder.tvDealPerson.getText().toString(), "确定"
                        , null, Color.parseColor("#52C7CA"));
            }
        });

        // An empty or null opinion hides the block but keeps its space; tvOpinion and the detail
        // listener are left as they were, unseen while hidden.
        if (TextUtils.isEmpty(data.getOpinion())) {
            viewHolder.llOpinion.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.llOpinion.setVisibility(View.VISIBLE);
            viewHolder.tvOpinion.setText(data.getOpinion());
            // Same eight-character rule as the handler names, applied to the opinion text.
            if (data.getOpinion().length() > 8) {
                viewHolder.tvYjDetail.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvYjDetail.setVisibility(View.GONE);
            }
            viewHolder.tvYjDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showOneButtonAlert(context, "办理意见", viewHolder.tvOpinion.getText().toString(), "确定", null, Color.parseColor("#52C7CA"));

                }
            });
        }
        // The checked icon marks row 0 only, whatever the record's status.
        if (position == 0) {
            viewHolder.ivState.setImageResource(R.drawable.icon_opinions_checked);
        } else {
            viewHolder.ivState.setImageResource(R.drawable.icon_oponions_uncheck);
        }
        // Only the exact string "COMPLETE" counts as done and shows the submit time; any other
        // status, null included, shows the pending badge with the receive time.
        if (TextUtils.equals("COMPLETE", data.getStatus())) {
            viewHolder.tvState.setText("已办");
            viewHolder.tvState.setBackground(context.getResources().getDrawable(R.drawable.flow_states_green));
            if (!TextUtils.isEmpty(data.getSubmitTime())) {
                String dateTime=data.getSubmitTime();
                // The text before the first space goes to the date and the part after it goes to
                // the time. For example, "a-b-c d" gives date "a/b/c" and time "d". Anything after
                // a second space is dropped; with no space the time is left empty.
                String[] dateTimes=dateTime.split(" ");
                viewHolder.tvTime.setText(dateTimes.length > 1 ? dateTimes[1] : "");
                viewHolder.tvDate.setText(dateTimes[0].replace("-","/"));
            } else {
                // Clearing both texts stops a recycled row from showing the previous record's date
                // and time.
                viewHolder.tvTime.setText("");
                viewHolder.tvDate.setText("");
            }
        }else{
            viewHolder.tvState.setText("待办");
            viewHolder.tvState.setBackground(context.getResources().getDrawable(R.drawable.flow_states_orange));
            if (!TextUtils.isEmpty(data.getReceiveTime())) {
                String dateTime=data.getReceiveTime();
                // Split the same way as the submit time above.
                String[] dateTimes=dateTime.split(" ");
                viewHolder.tvTime.setText(dateTimes.length > 1 ? dateTimes[1] : "");
                viewHolder.tvDate.setText(dateTimes[0].replace("-","/"));
            } else {
                viewHolder.tvTime.setText("");
                viewHolder.tvDate.setText("");
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.amp_task_flow, parent, false);
        return new ViewHolder(inflater);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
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
        @BindView(R.id.tv_flow_title)
        TextView tvFlowTitle;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_person)
        TextView tvPerson;
        @BindView(R.id.tv_person_detail)
        TextView tvPersonDetail;
        @BindView(R.id.tv_dealPerson)
        TextView tvDealPerson;
        @BindView(R.id.tv_yj)
        TextView tvYj;
        @BindView(R.id.tv_yj_detail)
        TextView tvYjDetail;
        @BindView(R.id.tv_opinion)
        TextView tvOpinion;
        @BindView(R.id.ll_opinion)
        RelativeLayout llOpinion;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
