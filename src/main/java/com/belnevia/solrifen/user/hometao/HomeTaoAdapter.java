/*
 * Builds an adapter for TodayTao items with three view delegates, common, single and empty. Each
 * delegate gets the context and the trackId, and the base adapter chooses a row layout for each
 * item.
 */
package com.belnevia.solrifen.user.hometao;

import android.content.Context;

import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.CommonTaoItemDelegate;
import unnamed.EmptyTaoItemDelegate;
import unnamed.SingleTaoItemDelegate;

public class HomeTaoAdapter extends MultiItemTypeAdapter<TodayTao> {
    public HomeTaoAdapter(Context context, List<TodayTao> datas, String trackId) {
        super(context, datas);
        addItemViewDelegate(new CommonTaoItemDelegate(context,trackId));
        addItemViewDelegate(new SingleTaoItemDelegate(context,trackId));
        addItemViewDelegate(new EmptyTaoItemDelegate(context,trackId));
    }

}
