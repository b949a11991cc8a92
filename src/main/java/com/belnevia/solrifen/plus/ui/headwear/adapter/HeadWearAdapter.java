/*
 * Shows a list of TopknotVo items in a RecyclerView, drawing each item through the one
 * HeadWearItemDelegate registered in the constructor.
 */
package com.belnevia.solrifen.plus.ui.headwear.adapter;

import android.content.Context;

import com.module.basis.comm.publicclazz.TopknotVo;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.HeadWearItemDelegate;

public class HeadWearAdapter extends MultiItemTypeAdapter<TopknotVo> {

    public HeadWearAdapter(Context context, List<TopknotVo> datas) {
        super(context, datas);
        addItemViewDelegate(new HeadWearItemDelegate());
    }
}
