/*
 * Adapter for the leave-message list. It renders each `LeaveMsg` through a single
 * `LeaveMsgItemDelegate` built from the context and `userId`, and `setManager` forwards the
 * manager flag to that delegate.
 */
package com.belnevia.solrifen.user.homepage.leavemsg.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.LeaveMsg;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.LeaveMsgItemDelegate;

public class LeaveMsgAdapter extends MultiItemTypeAdapter<LeaveMsg> {

    private LeaveMsgItemDelegate itemViewDelegate;

    public LeaveMsgAdapter(Context context, List<LeaveMsg> list, String userId) {
        super(context, list);
        itemViewDelegate = new LeaveMsgItemDelegate(context, userId);
        addItemViewDelegate(itemViewDelegate);
    }

    public void setManager(boolean manager) {
        itemViewDelegate.setManager(manager);
    }
}
