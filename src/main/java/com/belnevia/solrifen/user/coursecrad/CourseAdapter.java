/*
 * A multi-type list adapter for course items that, over the given context and list, registers one
 * CourseItemDelegate built from the same context.
 */
package com.belnevia.solrifen.user.coursecrad;

import android.content.Context;

import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.CourseItemDelegate;

public class CourseAdapter extends MultiItemTypeAdapter {

    public CourseAdapter(Context context, List list) {
        super(context, list);
        addItemViewDelegate(new CourseItemDelegate(context));
    }
}
