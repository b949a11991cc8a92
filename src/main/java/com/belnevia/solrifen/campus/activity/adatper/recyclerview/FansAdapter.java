package com.belnevia.solrifen.campus.activity.adatper.recyclerview;

import android.content.Context;

import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.Set;

/**
 * Fans list. Fans whose id is in newFansIdSet carry a "new" mark; the set is shared with the
 * caller, which removes an id once the fan has been opened.
 */
public class FansAdapter extends MultiItemTypeAdapter<UserComplete> {

    public FansAdapter(Context context, List<UserComplete> datas, Set<String> newFansIdSet) {
        super(context, datas);
        addItemViewDelegate(new UserRowDelegate(newFansIdSet));
    }
}
