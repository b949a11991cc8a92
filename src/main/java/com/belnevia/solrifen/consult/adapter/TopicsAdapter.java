/*
 * Adapter for a list of FreshItem topics that registers two item delegates, one for child items
 * and one for "more" items. Both delegates receive the same color string.
 */
package com.belnevia.solrifen.consult.adapter;

import android.content.Context;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.TopicsChildItemDelegate;
import unnamed.TopicsMoreItemDelegate;

/**
 * Desc: 话题列表
 */

public class TopicsAdapter extends MultiItemTypeAdapter<FreshItem> {


    public TopicsAdapter(Context context, List<FreshItem> list, String color) {
        super(context, list);
        addItemViewDelegate(new TopicsChildItemDelegate(context, color));
        addItemViewDelegate(new TopicsMoreItemDelegate(context, color));

    }

}
