/*
 * Renders one step of a task's processing history as a row in a vertical timeline. bindFlowRecord
 * hides the connector above the first row and below the last, and joins the handlers' names. It
 * shows the opinion and maps the step status to a label, badge, icon and split date/time. Long
 * names or opinions get a detail button that opens a one-button alert with the full text. The list
 * given to the constructor is read at every bind to find the last position, so it must match the
 * adapter's data in size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TaskDetailBean;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 工作目标流程的动态类型
 */

public class WorkFlowItemDelegate implements ItemViewDelegate<TaskDetailBean.FlowRecord> {
    private Context context;

    /**
     * Only its size is used, to decide which row is last.
     */
    private List<TaskDetailBean.FlowRecord> flowRecords;

    public WorkFlowItemDelegate(Context context, List<TaskDetailBean.FlowRecord> flowRecords) {
        this.context = context;
        this.flowRecords = flowRecords;
    }

    public void bindFlowRecord(ViewHolder holder, TaskDetailBean.FlowRecord flowRecord, int position) {
        // With three records, position 0 hides the top line, 2 hides the bottom line and 1 shows
        // both; a single record hides both.
        if (position == 0) {
            holder.getView(R.id.iv_top_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.iv_top_line).setVisibility(View.VISIBLE);
        }

        if (position == flowRecords.size() - 1) {
            holder.getView(R.id.iv_bottom_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.iv_bottom_line).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_flow_title, flowRecord.getFlowTitle());


        // Names are joined with commas and no spaces, e.g. Alice, Bob and Cy give "Alice,Bob,Cy".
        // An empty dealPerson list gives an empty string.
        StringBuilder peoples = new StringBuilder();
        for (TaskDetailBean.FlowRecord.DealPerson person : flowRecord.getDealPerson()) {
            if (peoples.length() > 0) {
                peoples.append("," + person.getUserName());
            } else {
                peoples.append(person.getUserName());
            }
        }
        holder.setText(R.id.tv_dealPerson, peoples.toString());

        // The detail button shows only above 8 characters: "Alice,Bob" has 9 and shows it, and
        // "Alice,Bo" has 8 and hides it.
        if (peoples.toString().length() > 8) {
            holder.setVisible(R.id.tv_person_detail, true);
        } else {
            holder.setVisible(R.id.tv_person_detail, false);
        }

        // The listener reads tv_dealPerson at click time instead of capturing peoples, so the
        // alert shows whatever the recycled row holds then. The listener is replaced on every
        // bind.
        holder.setOnClickListener(R.id.tv_person_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showOneButtonAlert(context, "经办人", ((TextView) holder.getView(R.id.tv_dealPerson)).getText().toString(), "确定",
                        null, Color.parseColor("#52C7CA"));
            }
        });


        // INVISIBLE rather than GONE keeps the opinion area's space in the layout when there is no
        // opinion.
        if (TextUtils.isEmpty(flowRecord.getOpinion())) {//办理意见
            holder.getView(R.id.ll_opinion).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.ll_opinion).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_opinion, flowRecord.getOpinion());

            // Uses the same 8-character threshold as the handler names.
            if (flowRecord.getOpinion().length() > 8) {
                holder.setVisible(R.id.tv_yj_detail, true);
            } else {
                holder.setVisible(R.id.tv_yj_detail, false);
            }

            // Like the names alert, it reads tv_opinion when clicked. It is set only when an
            // opinion exists.
            holder.setOnClickListener(R.id.tv_yj_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showOneButtonAlert(context, "办理意见", ((TextView) holder.getView(R.id.tv_opinion)).getText().toString(), "确定",
                            null, Color.parseColor("#52C7CA"));
                }
            });

        }


        // COMPLETE uses the submit time and ACTIVE uses the receive time. Any other status, or no
        // time, leaves these views as a new row shows them, not as a recycled row's last record.
        holder.setText(R.id.tv_time, "");
        holder.setText(R.id.tv_date, "");
        // COMPLETE takes the green badge and the complete icon, and dates from the submit time.
        if (TextUtils.equals("COMPLETE", flowRecord.getStatus())) {//已办结
            holder.setText(R.id.tv_state, "已办理");
            holder.setBackground(R.id.tv_state, context.getResources().getDrawable(R.drawable.flow_states_green));
            holder.setImageResource(R.id.iv_state, R.drawable.ic_task_flow_complete);

            if (!TextUtils.isEmpty(flowRecord.getSubmitTime())) {
                // A value like "yyyy-MM-dd HH:mm" gives tv_time "HH:mm" and tv_date "yyyy/MM/dd".
                // A value with no space leaves tv_time empty.
                String[] dateAndTime = flowRecord.getSubmitTime().split(" ");
                holder.setText(R.id.tv_time, dateAndTime.length > 1 ? dateAndTime[1] : "");
                holder.setText(R.id.tv_date, dateAndTime[0].replace("-", "/"));
            }
        } else if (TextUtils.equals("ACTIVE", flowRecord.getStatus())) {//待办

            holder.setText(R.id.tv_state, "待办理");
            holder.setBackground(R.id.tv_state, context.getResources().getDrawable(R.drawable.flow_states_orange));
            holder.setImageResource(R.id.iv_state, R.drawable.ic_task_flow_active);

            if (!TextUtils.isEmpty(flowRecord.getReceiveTime())) {//接收时间

                // The receive time is split the same way as the submit time above.
                String[] dateAndTime = flowRecord.getReceiveTime().split(" ");
                holder.setText(R.id.tv_time, dateAndTime.length > 1 ? dateAndTime[1] : "");
                holder.setText(R.id.tv_date, dateAndTime[0].replace("-", "/"));
            }
        } else {
            // Unknown or null statuses clear the label and its background but still show the
            // active icon.
            holder.setText(R.id.tv_state, "");
            holder.setBackground(R.id.tv_state, null);
            holder.setImageResource(R.id.iv_state, R.drawable.ic_task_flow_active);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_teacher_work_flow;
    }

    @Override
    public boolean isForViewType(TaskDetailBean.FlowRecord flowRecord, int position) {
        return isFlowRecordItem(flowRecord, position);
    }


    /**
     * Always true, so every flow record in the adapter is bound here.
     */
    public boolean isFlowRecordItem(TaskDetailBean.FlowRecord flowRecord, int position) {

        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TaskDetailBean.FlowRecord flowRecord, int position) {
        bindFlowRecord(holder, flowRecord, position);
    }
}
