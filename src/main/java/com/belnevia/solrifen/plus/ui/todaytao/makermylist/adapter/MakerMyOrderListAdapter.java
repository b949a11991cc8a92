package com.belnevia.solrifen.plus.ui.todaytao.makermylist.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.MakerMyOrderBuyerItemDelegate;
import unnamed.MakerMyOrderSoldItemDelegate;

/**
 * Maker orders. The seller's list (orders of my products) and the buyer's list (orders I placed)
 * draw their rows with their own delegate.
 */
public class MakerMyOrderListAdapter extends MultiItemTypeAdapter<MakerOrder> {

    public MakerMyOrderListAdapter(Context context, List<MakerOrder> datas, boolean isSeller) {
        super(context, datas);
        if (isSeller) {
            addItemViewDelegate(new MakerMyOrderSoldItemDelegate(context));
        } else {
            addItemViewDelegate(new MakerMyOrderBuyerItemDelegate(context));
        }
    }
}
