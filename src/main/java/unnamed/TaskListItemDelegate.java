/*
 * Binds one task entry to a row of a multi-type RecyclerView adapter. convert forwards to
 * bindTaskItem, which sets the title from the task name and the stored keyword, styles it by read
 * state, and fills a source-and-receive-time line and a state label. The keyword is shared state
 * read at every bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import io.rong.imkit.R;

public class TaskListItemDelegate implements ItemViewDelegate<TasksPagerDatas.TaskBean> {

    /**
     * Starts empty rather than null, so binding before setKeyWord still passes a non-null keyword.
     */
    private String keyWord = "";
    private Context context;

    public TaskListItemDelegate(Context context) {
        this.context = context;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void bindTaskItem(ViewHolder holder, TasksPagerDatas.TaskBean taskBean, int position) {
        // A null task sets nothing, so a recycled row keeps its previous content.
        if (taskBean != null) {
            holder.setText(R.id.tv_title, HighlightUtils.highlightRegex(context, taskBean.getTaskName(), keyWord, "#52C7CA", 0, 0));

            TextView tv = holder.getView(R.id.tv_title);
            // Each branch sets both the colour and the bold flag, so a recycled row never keeps
            // the other state's styling. Only 0 counts as unread; every other value takes the read
            // style.
            if (taskBean.getRead() == 0) {//未读
                tv.setTextColor(context.getResources().getColor(com.belnevia.solrifen.R.color.colorTextG4));
                tv.getPaint().setFakeBoldText(true);
            } else {//已读
                tv.getPaint().setFakeBoldText(false);
                tv.setTextColor(context.getResources().getColor(com.belnevia.solrifen.R.color.colorTextG2));
            }

            // Same format as flow instances, but with the receive time in place of the creation
            // time.
            if (!TextUtils.isEmpty(taskBean.getOriginName())) {
                holder.setText(com.belnevia.solrifen.R.id.tv_source_date, "来自于 " + taskBean.getOriginName() + " · " + taskBean.getReceiveTime());
            } else {
                holder.setText(com.belnevia.solrifen.R.id.tv_source_date, taskBean.getReceiveTime());
            }

            // "COMPLETE", "办结" ; "ACTIVE", "激活;
            if (TextUtils.equals("COMPLETE", taskBean.getFlowState())) {
                // Reached only for COMPLETE. Any other flow state, including null, leaves
                // tv_states as the recycled row last showed it.
                holder.setTextColor(com.belnevia.solrifen.R.id.tv_states, Color.parseColor("#999999"));
                holder.setText(com.belnevia.solrifen.R.id.tv_states, "已办结");
            } else if (TextUtils.equals("ACTIVE", taskBean.getFlowState())) {
                holder.setText(com.belnevia.solrifen.R.id.tv_states, "未办结");
                holder.setTextColor(com.belnevia.solrifen.R.id.tv_states, Color.parseColor("#FF8C00"));
            }

        }
    }

    @Override
    public int getItemViewLayoutId() {
        // Shares its layout with the flow-instance delegate.
        return com.belnevia.solrifen.R.layout.layout_dynamic_teacher_work_done_item;
    }

    @Override
    public boolean isForViewType(TasksPagerDatas.TaskBean taskBean, int position) {
        return isTaskItem(taskBean, position);
    }


    /**
     * Always true, so every item of the adapter is bound by this delegate.
     */
    public boolean isTaskItem(TasksPagerDatas.TaskBean taskBean, int position) {

        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TasksPagerDatas.TaskBean task, int position) {
        bindTaskItem(holder, task, position);
    }
}
