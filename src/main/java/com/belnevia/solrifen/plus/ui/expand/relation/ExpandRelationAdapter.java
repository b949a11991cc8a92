/*
 * Lists ExpandUser rows through the shared multi-type adapter and registers an
 * ExpandUserItemDelegate as the delegate that renders them.
 */
package com.belnevia.solrifen.plus.ui.expand.relation;

import android.content.Context;

import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.ExpandUserItemDelegate;

public class ExpandRelationAdapter extends MultiItemTypeAdapter<ExpandUser>{
    public ExpandRelationAdapter(Context context, List<ExpandUser> datas) {
        super(context, datas);
        addItemViewDelegate(new ExpandUserItemDelegate());
    }
}
