/*
 * Renders SchoolNumBean rows through a multi-type adapter that registers SchoolNumItemDelegate as
 * its only item view delegate.
 */
package com.belnevia.solrifen.user.homepage.schoollist;

import android.content.Context;

import com.belnevia.solrifen.plus.model.SchoolNumBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.SchoolNumItemDelegate;

public class SchoolListAdapter extends MultiItemTypeAdapter<SchoolNumBean> {

    public SchoolListAdapter(Context context, List<SchoolNumBean> datas) {
        super(context, datas);

        addItemViewDelegate(new SchoolNumItemDelegate());

    }

}
