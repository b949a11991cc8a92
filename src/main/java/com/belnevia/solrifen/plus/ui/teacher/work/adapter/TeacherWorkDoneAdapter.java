/*
 * Adapter for task items drawn by one TaskListItemDelegate. The delegate is kept in a field so
 * that a search keyword can be passed to it after construction.
 */
package com.belnevia.solrifen.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.TaskListItemDelegate;

public class TeacherWorkDoneAdapter extends MultiItemTypeAdapter<TasksPagerDatas.TaskBean> {
    TaskListItemDelegate dynamicTeacherDoneWork;
    public TeacherWorkDoneAdapter(Context context, List<TasksPagerDatas.TaskBean> mDatas) {
        super(context, mDatas);
        dynamicTeacherDoneWork = new TaskListItemDelegate(context);
        addItemViewDelegate(dynamicTeacherDoneWork);
    }

    /**
     * Only forwards the keyword. Nothing here asks the list to rebind its rows.
     */
    public void setKeyWord(String keyword){
        dynamicTeacherDoneWork.setKeyWord(keyword);
    }
}
