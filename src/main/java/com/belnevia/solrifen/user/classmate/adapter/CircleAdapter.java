/*
 * Registers two row delegates, both built on the same context, with the base multi-type adapter
 * that renders the given Circle list.
 */
package com.belnevia.solrifen.user.classmate.adapter;

import android.content.Context;

import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.CircleCommonDelegate;
import unnamed.CircleMediaDelegate;

public class CircleAdapter extends MultiItemTypeAdapter<Circle> {
    public CircleAdapter(Context mContext, List<Circle> mDatas) {
        super(mContext, mDatas);
        addItemViewDelegate(new CircleMediaDelegate(mContext));
        addItemViewDelegate(new CircleCommonDelegate(mContext));
    }

}
