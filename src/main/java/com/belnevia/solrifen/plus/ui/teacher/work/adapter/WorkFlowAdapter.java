/*
 * Lists a task's flow records through one WorkFlowItemDelegate. The delegate receives the context
 * and the same list object that the base adapter holds.
 */
package com.belnevia.solrifen.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.TaskDetailBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.WorkFlowItemDelegate;

public class WorkFlowAdapter extends MultiItemTypeAdapter<TaskDetailBean.FlowRecord> {

    public WorkFlowAdapter(Context context, List<TaskDetailBean.FlowRecord> mDatas) {
        super(context, mDatas);
        addItemViewDelegate(new WorkFlowItemDelegate(context, mDatas));
    }
}
