package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldOptionBean;

import java.util.List;

/**
 * The choices of a select field of the task form, one label per row.
 */
public class OperationsSelecterAdapter extends OptionLabelAdapter {

    public OperationsSelecterAdapter(List<TaskOperationFieldOptionBean> options) {
        super(options, R.layout.item_operation_option);
    }
}
