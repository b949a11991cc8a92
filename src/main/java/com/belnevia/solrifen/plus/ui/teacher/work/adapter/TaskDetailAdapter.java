/*
 * Lists a task's key-value pairs through a single delegate, so every item in the list is rendered
 * by TaskDetailItemDelegate with the given context.
 */
package com.belnevia.solrifen.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.TaskDetailItemDelegate;

public class TaskDetailAdapter extends MultiItemTypeAdapter<TasksPagerDatas.KeyValueBean> {
    public TaskDetailAdapter(Context context, List<TasksPagerDatas.KeyValueBean> mDatas) {
        super(context, mDatas);
        addItemViewDelegate(new TaskDetailItemDelegate(context));
    }
}
