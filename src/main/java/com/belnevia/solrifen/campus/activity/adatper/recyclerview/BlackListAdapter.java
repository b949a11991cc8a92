package com.belnevia.solrifen.campus.activity.adatper.recyclerview;

import android.content.Context;

import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * The blocked users; a tap goes to the caller, which offers to unblock.
 */
public class BlackListAdapter extends MultiItemTypeAdapter<UserComplete> {

    public BlackListAdapter(Context context, List<UserComplete> datas) {
        super(context, datas);
        addItemViewDelegate(new UserRowDelegate(null));
    }
}
