package com.belnevia.solrifen.campus.activity.adatper.recyclerview;

import android.content.Context;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.AppNewsItemDelegate;
import unnamed.AppNewsMoreItemDelegate;

/**
 * The school news strip of the services page: one card per news item and, for the item marked
 * "more" (new FreshItem(true)), the card that opens the full list.
 */
public class AppTenantNewsAdapter extends MultiItemTypeAdapter<FreshItem> {

    public AppTenantNewsAdapter(Context context, List<FreshItem> datas) {
        super(context, datas);
        // The "more" card first: the news card accepts every item.
        addItemViewDelegate(new AppNewsMoreItemDelegate(context));
        addItemViewDelegate(new AppNewsItemDelegate(context));
    }
}
