/*
 * Builds a MultiItemTypeAdapter over TaskOperationFieldBean items whose only row delegate is a
 * TaskOperationFieldDelegate.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.TaskOperationFieldDelegate;

public class OperationAdapter extends MultiItemTypeAdapter<TaskOperationFieldBean> {
    public OperationAdapter(Context context, List<TaskOperationFieldBean> list) {
        super(context, list);
        // Registered in the constructor, so the delegate is in place before any row is created.
        addItemViewDelegate(new TaskOperationFieldDelegate(context));
    }
}
