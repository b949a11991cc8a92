/*
 * Binds one pending-task row. The task's flags toggle the urgent, attachment and quick-handle
 * markers, and a nested list shows its key-value details. The title is highlighted for the current
 * keyword and styled by read state, and a source line shows the origin and receive time. The
 * adapter calls isForViewType and then convert, which hands off to bindTask. isTaskViewType always
 * returns true, so this delegate accepts every item.
 */
package com.belnevia.solrifen.plus.ui.teacher.work.itemtype;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.TaskDetailAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import unnamed.CollectionUtils;
import unnamed.HighlightUtils;

public class DynamicTeacherUndoWork implements ItemViewDelegate<TasksPagerDatas.TaskBean> {
    /**
     * Starts empty rather than null, so even the first binds pass a non-null keyword to the
     * highlighter.
     */
    private String keyWord = "";
    private Context context;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_teacher_work_item;
    }

    @Override
    public boolean isForViewType(TasksPagerDatas.TaskBean item, int position) {
        return isTaskViewType(item,position);
    }

    @Override
    public void convert(ViewHolder holder, TasksPagerDatas.TaskBean s, int position) {
        bindTask(holder,s,position);
    }

    public DynamicTeacherUndoWork(Context context){
        this.context = context;
    }


    public void bindTask(ViewHolder holder, TasksPagerDatas.TaskBean item, int position) {
        // A null item leaves the recycled row exactly as its previous binding left it.
        if(item!=null){
            RecyclerView rl_detail = holder.getView(R.id.rl_detail);
            // Each flag sets visibility in both branches because rows are recycled and would
            // otherwise keep the previous task's state. Only the value 1 counts as set.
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
            if(1 == item.getCanQuickDeal()){
                holder.setVisible(R.id.tv_quick_handle,true);
            } else {
                holder.setVisible(R.id.tv_quick_handle,false);
            }
            if(!CollectionUtils.isEmpty(item.getKeyValueInfo())){
                holder.setVisible(R.id.ll_detail,true);
                TaskDetailAdapter adapter = new TaskDetailAdapter(context,item.getKeyValueInfo());
                rl_detail.setLayoutManager(new LinearLayoutManager(context));
                rl_detail.setAdapter(adapter);
                // The decoration stays on the nested view across recycling, so it is added only
                // once. Adding it on every bind would stack offsets: three binds would put 60 px
                // below each detail row instead of 20.
                if(0 == rl_detail.getItemDecorationCount()){
                    rl_detail.addItemDecoration(new SpacesDecoration(20));
                }
            } else {
                holder.setVisible(R.id.ll_detail,false);
            }
            holder.setText(R.id.tv_title, HighlightUtils.highlightRegex(context,item.getTaskName(),keyWord,"#52C7CA",0,0));
            TextView titleTV = holder.getView(R.id.tv_title);
            // A read value of 0 marks an unread task, shown bold in colorTextG4. Any other value
            // resets both the bold and the color, so a recycled row does not stay bold.
            if(0 == item.getRead()){
                titleTV.setTextColor(context.getResources().getColor(R.color.colorTextG4));
                titleTV.getPaint().setFakeBoldText(true);
            } else {
                titleTV.getPaint().setFakeBoldText(false);
                titleTV.setTextColor(context.getResources().getColor(R.color.colorTextG2));
            }
            // With an origin name, the line shows the label, the name, a dot and the receive time.
            // Otherwise it shows only the receive time.
            if(!TextUtils.isEmpty(item.getOriginName())){
                holder.setText(R.id.tv_source_date, "来自于 " + item.getOriginName() + " · " + item.getReceiveTime());
            } else {
                holder.setText(R.id.tv_source_date, item.getReceiveTime());
            }
        }
    }

    /**
     * Offsets are in pixels. Each row gets space below it, and only the row at position 0 also
     * gets space above. With 20, every gap and both outer edges are 20 px.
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

    public void setKeyWord(String keyword){

        this.keyWord = keyword;
    }
    public boolean isTaskViewType(TasksPagerDatas.TaskBean item, int position){
        return true;
    }
    @Override
    public boolean isDefault() {
        return false;
    }
}
