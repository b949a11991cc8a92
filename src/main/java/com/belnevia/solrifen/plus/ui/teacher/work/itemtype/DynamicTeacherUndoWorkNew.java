/*
 * Binds one pending-task row for the newer layout and reports taps on its two action buttons.
 * bindTask toggles the urgent and attachment markers and shows either the quick-handle or the
 * detail button, depending on the quick-deal flag. It also highlights the title for the keyword,
 * styles the title by read state and fills the source line. isForViewType always answers true, so
 * this delegate accepts every item.
 */
package com.belnevia.solrifen.plus.ui.teacher.work.itemtype;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import unnamed.HighlightUtils;

public class DynamicTeacherUndoWorkNew implements ItemViewDelegate<TasksPagerDatas.TaskBean> {
    private String keyWord;
    private Context context;
    /**
     * Optional: taps are dropped while this is null.
     */
    private onItemChildClick childClickListener;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_teacher_work_item_new;
    }

    @Override
    public boolean isForViewType(TasksPagerDatas.TaskBean item, int position) {
        return isTaskViewType(item,position);
    }

    @Override
    public void convert(ViewHolder holder, TasksPagerDatas.TaskBean s, int position) {
        bindTask(holder,s,position);
    }




    public void bindTask(ViewHolder holder, TasksPagerDatas.TaskBean item, int position) {
        if(item!=null){
            RecyclerView rl_detail = holder.getView(R.id.rl_detail);
            if(1 == item.getIsUrgent()){
                holder.setVisible(R.id.tv_emergency,true);
            } else {
                holder.setVisible(R.id.tv_emergency,false);
            }
            if(1 == item.getIsAttachments()){
                holder.setVisible(R.id.iv_attachment,true);
            } else {
                holder.setVisible(R.id.iv_attachment,false);
            }
            // Exactly one of the two buttons is visible: quick handle when the flag is 1, and the
            // detail button for any other value.
            if(1 == item.getCanQuickDeal()){
                holder.setVisible(R.id.tv_quick_handle,true);
                holder.setVisible(R.id.tv_detail,false);
            } else {
                holder.setVisible(R.id.tv_detail,true);
                holder.setVisible(R.id.tv_quick_handle,false);
            }
            // The context is taken from the bound view on each bind, so colors are resolved
            // against the context the row was inflated with.
            context = holder.getView(R.id.tv_title).getContext();
            holder.setText(R.id.tv_title, HighlightUtils.highlightRegex(context,item.getTaskName(),keyWord,"#52C7CA",0,0));
            TextView titleTV = holder.getView(R.id.tv_title);
            // A read value of 0 means unread and gives a bold title in colorTextG4. Any other
            // value resets both styles, so recycled rows do not keep a bold title.
            if(0 == item.getRead()){
                titleTV.setTextColor(context.getResources().getColor(R.color.colorTextG4));
                titleTV.getPaint().setFakeBoldText(true);
            } else {
                titleTV.getPaint().setFakeBoldText(false);
                titleTV.setTextColor(context.getResources().getColor(R.color.colorTextG2));
            }
            // With an origin name, the line shows the label, the origin, a dot and the receive
            // time. Without one, it shows only the time.
            if(!TextUtils.isEmpty(item.getOriginName())){
                holder.setText(R.id.tv_source_date, "来自于 " + item.getOriginName() + " · " + item.getReceiveTime());
            } else {
                holder.setText(R.id.tv_source_date, item.getReceiveTime());
            }
            // The listener field is checked when the button is tapped, but position is captured at
            // bind time. A new listener is set on every bind, so the captured position follows the
            // row's current item.
            holder.setOnClickListener(R.id.tv_quick_handle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childClickListener != null){
                        childClickListener.onItemChildClick(R.id.tv_quick_handle,v,position);
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childClickListener != null){
                        childClickListener.onItemChildClick(R.id.tv_detail,v,position);
                    }
                }
            });
        }
    }

    /**
     * Offsets are in pixels: space goes below every row and also above the row at position 0. With
     * 20, each gap is 20 px, with 20 px at the top and bottom of the list.
     */
    public static class SpacesDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if(parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }

    public boolean isTaskViewType(TasksPagerDatas.TaskBean item, int position){
        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * resId names the child that was tapped, either tv_quick_handle or tv_detail. pos is the
     * position passed to the last bind.
     */
    public interface onItemChildClick{
        public void onItemChildClick(int resId,View v,int pos);
    }
}
