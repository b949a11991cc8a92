/*
 * Adapter for a leave message's detail screen. It registers two delegates for the same `msgId`:
 * one for the message itself and one for its replies. The `MultiItemTypeAdapter` base chooses
 * between them for each item.
 */
package com.belnevia.solrifen.user.homepage.leavemsg.adapter;

import android.app.Activity;

import com.belnevia.solrifen.plus.model.LeaveMsg;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.LeaveMsgDetailItemViewDelegate;
import unnamed.LeaveMsgDetailReplyItemViewDelegate;

public class LeaveMsgDetailAdapter extends MultiItemTypeAdapter<LeaveMsg> {


    private LeaveMsgDetailItemViewDelegate detailItemViewDelegate;
    private LeaveMsgDetailReplyItemViewDelegate replyItemViewDelegate;

    public LeaveMsgDetailAdapter(Activity activity, List<LeaveMsg> list, long msgId) {
        super(activity, list);
        detailItemViewDelegate = new LeaveMsgDetailItemViewDelegate(activity, msgId);
        addItemViewDelegate(detailItemViewDelegate);
        replyItemViewDelegate = new LeaveMsgDetailReplyItemViewDelegate(activity, msgId);
        addItemViewDelegate(replyItemViewDelegate);
    }

    /**
     * Forwards the flag to both delegates so the message and its replies use the same manager
     * setting.
     */
    public void setManager(boolean manager) {
        detailItemViewDelegate.setManager(manager);
        replyItemViewDelegate.setManager(manager);
    }
}
