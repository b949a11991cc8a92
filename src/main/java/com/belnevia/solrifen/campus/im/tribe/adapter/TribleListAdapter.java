/*
 * Adapter for the tribe list, where every TribeInfo row is bound by one TribleItemDelegate with
 * its name, icon, notice and chat shortcut.
 */
package com.belnevia.solrifen.campus.im.tribe.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.TribeInfo;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TribleListAdapter extends MultiItemTypeAdapter<TribeInfo> {

    public TribleListAdapter(Context context, List<TribeInfo> list) {
        super(context, list);
        addItemViewDelegate(new TribleItemDelegate());
    }
}
