package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldOptionBean;

import java.util.List;

/**
 * Ready-made opinions under a text field of the task form; tapping one appends its label.
 */
public class TextAreaOpinionsAdapter extends OptionLabelAdapter {

    public TextAreaOpinionsAdapter(List<TaskOperationFieldOptionBean> options) {
        super(options, R.layout.item_text_area_opinion);
    }
}
