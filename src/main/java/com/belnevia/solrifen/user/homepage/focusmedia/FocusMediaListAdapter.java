/*
 * Adapts a caller-supplied list of FocusMedia items to the multi-type RecyclerView adapter,
 * registering FocusMediaItemDelegate in the constructor to render the rows.
 */
package com.belnevia.solrifen.user.homepage.focusmedia;

import android.content.Context;

import com.belnevia.solrifen.plus.model.FocusMedia;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.FocusMediaItemDelegate;

public class FocusMediaListAdapter extends MultiItemTypeAdapter<FocusMedia> {

    public FocusMediaListAdapter(Context context, List<FocusMedia> datas) {
        super(context, datas);
        addItemViewDelegate(new FocusMediaItemDelegate());
    }
}
