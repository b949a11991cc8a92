/*
 * Feeds a list of FreshCollectVo records into the shared multi-type list adapter and registers
 * twelve item view delegates, so each record can be drawn by one of several layouts.
 */
package com.belnevia.solrifen.user.adapter;

import android.content.Context;

import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.ConsultCollectItemDelegate;
import unnamed.DefaultCollectItemDelegate;
import unnamed.DeletedCollectItemDelegate;
import unnamed.ForwardCollectItemDelegate;
import unnamed.FourImageCollectItemDelegate;
import unnamed.LinkCollectItemDelegate;
import unnamed.OneImageCollectItemDelegate;
import unnamed.TextCollectItemDelegate;
import unnamed.ThreeImageCollectItemDelegate;
import unnamed.TwoImageCollectItemDelegate;
import unnamed.VideoCollectItemDelegate;
import unnamed.VoteCollectItemDelegate;

public class CollectAdapter extends MultiItemTypeAdapter<FreshCollectVo> {

    /**
     * Every delegate is created fresh for each adapter and receives no context or listener from
     * this constructor. They are registered in this fixed order, with DefaultCollectItemDelegate
     * added last.
     */
    public CollectAdapter(Context context, List<FreshCollectVo> datas) {
        super(context, datas);
        addItemViewDelegate(new OneImageCollectItemDelegate());
        addItemViewDelegate(new TwoImageCollectItemDelegate());
        addItemViewDelegate(new ThreeImageCollectItemDelegate());
        addItemViewDelegate(new FourImageCollectItemDelegate());
        addItemViewDelegate(new TextCollectItemDelegate());
        addItemViewDelegate(new VideoCollectItemDelegate());
        addItemViewDelegate(new VoteCollectItemDelegate());
        addItemViewDelegate(new LinkCollectItemDelegate());
        addItemViewDelegate(new ForwardCollectItemDelegate());
        addItemViewDelegate(new DeletedCollectItemDelegate());
        addItemViewDelegate(new ConsultCollectItemDelegate());
        addItemViewDelegate(new DefaultCollectItemDelegate());
    }
}
