package com.belnevia.solrifen.campus.activity.adatper;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder helper for ListView/GridView adapters: finds a child of a row once and keeps it in
 * a SparseArray stored as the row's tag, so recycled rows skip findViewById.
 */
public class AbViewHolder {

    private AbViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(com.belnevia.solrifen.R.id.ab_view_holder_tag);
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(com.belnevia.solrifen.R.id.ab_view_holder_tag, viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
