/*
 * Adapter for flow instance items rendered by one FlowInstanceItemDelegate. The delegate is held
 * in a field so that a search keyword can be handed to it later.
 */
package com.belnevia.solrifen.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.FlowInstancesPagerDatas;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.FlowInstanceItemDelegate;

public class TeacherWorkFromMeAdapter extends MultiItemTypeAdapter<FlowInstancesPagerDatas.FlowInstanceBean> {
    FlowInstanceItemDelegate dynamicTeacherDoneWork;
    public TeacherWorkFromMeAdapter(Context context, List<FlowInstancesPagerDatas.FlowInstanceBean> mDatas) {
        super(context, mDatas);
        dynamicTeacherDoneWork = new FlowInstanceItemDelegate(context);
        addItemViewDelegate(dynamicTeacherDoneWork);
    }

    /**
     * Passes the keyword straight to the delegate. No rebind is requested here, so the rows on
     * screen are not refreshed by this call.
     */
    public void setKeyWord(String keyword){
        dynamicTeacherDoneWork.setKeyWord(keyword);
    }
}
