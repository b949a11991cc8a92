/*
 * Shows my maker products through the shared multi-type adapter, with one delegate drawing every
 * row.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makermylist.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.MakerMyListBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.MakerMyItemDelegate;

/**
 * My maker products (published, pending, refused); rows are drawn by MakerMyItemDelegate.
 */
public class MakerMyListAdapter extends MultiItemTypeAdapter<MakerMyListBean> {

    public MakerMyListAdapter(Context context, List<MakerMyListBean> datas) {
        super(context, datas);
        // With only this delegate registered, every item is drawn by it.
        addItemViewDelegate(new MakerMyItemDelegate());
    }
}
