/*
 * Binds one flow-instance entry to a row of a multi-type RecyclerView adapter. convert forwards to
 * bindFlowInstanceItem, which sets the title from the subject and the stored keyword, a
 * source-and-creation-time line, and a state label. The keyword is shared state that each bind
 * reads, so a change from setKeyWord shows up only in rows bound after it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnevia.solrifen.plus.model.FlowInstancesPagerDatas;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import io.rong.imkit.R;

public class FlowInstanceItemDelegate implements ItemViewDelegate<FlowInstancesPagerDatas.FlowInstanceBean> {

    /**
     * Starts empty rather than null, so a bind before setKeyWord passes an empty keyword to
     * highlightRegex.
     */
    private String keyWord = "";
    private Context context;

    public FlowInstanceItemDelegate(Context context) {
        this.context = context;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void bindFlowInstanceItem(ViewHolder holder, FlowInstancesPagerDatas.FlowInstanceBean flowInstanceBean, int position) {
        // A null bean sets nothing, so a recycled row keeps the views it had.
        if (flowInstanceBean != null) {

            // The title is always bold in colorTextG4, because flow instances carry no read flag
            // to vary it.
            TextView tv = holder.getView(R.id.tv_title);
            tv.setTextColor(context.getResources().getColor(com.belnevia.solrifen.R.color.colorTextG4));
            tv.getPaint().setFakeBoldText(true);

            // The subject, the keyword and the colour #52C7CA go to HighlightUtils.highlightRegex,
            // and its result becomes the title text.
            holder.setText(R.id.tv_title, HighlightUtils.highlightRegex(context, flowInstanceBean.getSubject(), keyWord, "#52C7CA", 0, 0));

            // With an origin name the line reads "来自于 <origin> · <createTime>"; without one it
            // holds only the creation time.
            if (!TextUtils.isEmpty(flowInstanceBean.getOriginName())) {
                holder.setText(com.belnevia.solrifen.R.id.tv_source_date, "来自于 " + flowInstanceBean.getOriginName() + " · " + flowInstanceBean.getCreateTime());
            } else {
                holder.setText(com.belnevia.solrifen.R.id.tv_source_date, flowInstanceBean.getCreateTime());
            }

            // "COMPLETE", "办结" ; "ACTIVE", "激活;
            if (TextUtils.equals("COMPLETE", flowInstanceBean.getFlowInstanceState())) {
                // Reached only for COMPLETE. Any state other than COMPLETE or ACTIVE, including
                // null, leaves tv_states with the text and colour the row last had.
                holder.setTextColor(com.belnevia.solrifen.R.id.tv_states, Color.parseColor("#999999"));
                holder.setText(com.belnevia.solrifen.R.id.tv_states, "已办结");
            } else if (TextUtils.equals("ACTIVE", flowInstanceBean.getFlowInstanceState())) {
                holder.setText(com.belnevia.solrifen.R.id.tv_states, "未办结");
                holder.setTextColor(com.belnevia.solrifen.R.id.tv_states, Color.parseColor("#FF8C00"));
            }


        }
    }

    @Override
    public int getItemViewLayoutId() {
        // This is the same layout the task list delegate uses, so both bind the same view ids.
        return com.belnevia.solrifen.R.layout.layout_dynamic_teacher_work_done_item;
    }

    @Override
    public boolean isForViewType(FlowInstancesPagerDatas.FlowInstanceBean flowInstanceBean, int position) {
        return isFlowInstanceItem(flowInstanceBean, position);
    }


    /**
     * Always true for any bean or position, so this delegate matches every item, null ones
     * included.
     */
    public boolean isFlowInstanceItem(FlowInstancesPagerDatas.FlowInstanceBean flowInstanceBean, int position) {

        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FlowInstancesPagerDatas.FlowInstanceBean flowInstanceBean, int position) {
        // The adapter calls this for each row it binds.
        bindFlowInstanceItem(holder, flowInstanceBean, position);
    }
}
