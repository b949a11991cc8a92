/*
 * Shows UserHotVo entries through one row delegate registered with the base multi-type adapter,
 * handing that delegate the caller's list listener and the context.
 */
package com.belnevia.solrifen.user.classmate.adapter;

import android.content.Context;

import com.belnevia.solrifen.user.bean.UserHotVo;
import com.belnevia.solrifen.user.listener.OnRedListListener;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.RedListItemDelegate;

public class RedListAdapter extends MultiItemTypeAdapter<UserHotVo> {
    public RedListAdapter(Context context, List<UserHotVo> mDatas, OnRedListListener onRedListListener) {
        super(context, mDatas);
        addItemViewDelegate(new RedListItemDelegate(onRedListListener, context));
    }
}
