/*
 * Adapter for a list of TribeUserVo rows, each drawn by a single TribleDelItemDelegate that shows
 * only the member's avatar.
 */
package com.belnevia.solrifen.campus.im.tribe.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.TribeUserVo;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TribleDelAdapter extends MultiItemTypeAdapter<TribeUserVo> {
    public TribleDelAdapter(Context context,List<TribeUserVo> list) {
        super(context, list);
        addItemViewDelegate(new TribleDelItemDelegate());
    }
}
