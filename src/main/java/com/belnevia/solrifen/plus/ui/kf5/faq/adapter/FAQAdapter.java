/*
 * Adapts a list of HelpCenterItem entries for a RecyclerView by registering one
 * HelpCenterItemDelegate with MultiItemTypeAdapter, so every row is laid out and bound by that
 * delegate.
 */
package com.belnevia.solrifen.plus.ui.kf5.faq.adapter;

import android.content.Context;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.HelpCenterItemDelegate;

/**
 * faq适配器
 */
public class FAQAdapter extends MultiItemTypeAdapter<HelpCenterItem> {

    public FAQAdapter(Context context, final List<HelpCenterItem> helpCenterItems) {
        super(context, helpCenterItems);
        addItemViewDelegate(new HelpCenterItemDelegate());
    }

}
