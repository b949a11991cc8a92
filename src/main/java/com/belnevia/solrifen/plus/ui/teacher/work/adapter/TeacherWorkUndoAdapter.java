/*
 * Adapter for pending task items, all bound by one DynamicTeacherUndoWork. The delegate is kept so
 * that the search keyword can be updated later.
 */
package com.belnevia.solrifen.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.plus.ui.teacher.work.itemtype.DynamicTeacherUndoWork;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TeacherWorkUndoAdapter extends MultiItemTypeAdapter<TasksPagerDatas.TaskBean> {
    DynamicTeacherUndoWork dynamicTeacherUndoWork;
    public TeacherWorkUndoAdapter(Context context, List<TasksPagerDatas.TaskBean> mDatas) {
        super(context, mDatas);
        dynamicTeacherUndoWork = new DynamicTeacherUndoWork(context);
        addItemViewDelegate(dynamicTeacherUndoWork);
    }

    /**
     * The delegate reads the keyword only when it binds a row. Rows already on screen keep their
     * old highlighting until they are rebound.
     */
    public void setKeyWord(String keyword){
        dynamicTeacherUndoWork.setKeyWord(keyword);
    }
}
