/*
 * Member grid adapter that passes the manager list and deletion callback to a single
 * TribleMemberItemDelegate and switches that delegate's edit mode.
 */
package com.belnevia.solrifen.campus.im.tribe.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.TribeUserVo;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TribleMemberAdapter extends MultiItemTypeAdapter<TribeUserVo> {

    /**
     * Mirrors the mode last given to notifyData.
     */
    public boolean isEditMode;
    private TribleMemberItemDelegate tribleItemDelegate;

    public TribleMemberAdapter(Context context, List<TribeUserVo> list, ArrayList<String> managerList, TribleMemberItemDelegate.OnTribeDel onTribeDel) {
        super(context, list);
        tribleItemDelegate = new TribleMemberItemDelegate(context, managerList, onTribeDel);
        addItemViewDelegate(tribleItemDelegate);
    }

    /**
     * Pushes the mode to the delegate before notifyDataSetChanged, so every rebound row is drawn
     * in the new mode.
     */
    public void notifyData(boolean isEditMode) {
        this.isEditMode = isEditMode;
        tribleItemDelegate.notifyItem(isEditMode);
        notifyDataSetChanged();
    }
}
