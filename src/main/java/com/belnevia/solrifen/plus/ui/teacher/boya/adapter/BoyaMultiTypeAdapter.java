/*
 * Drives a chat list of BoyaChatReplyDbItem entries through a multi-type adapter. The constructor
 * registers eight delegates, each built over the same list the adapter displays. checkTimeShow is
 * a static helper that decides whether a message row shows its time label by comparing the message
 * with the one before it in that list.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya.adapter;

import android.content.Context;

import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

import unnamed.BoyaClassScheduleDelegate;
import unnamed.BoyaGuideMsgDelegate;
import unnamed.BoyaMaybeMsgDelegate;
import unnamed.ComingTextMsgDelegate;
import unnamed.ComingUnknownMsgDelegate;
import unnamed.ComingWantKnowMsgDelegate;
import unnamed.ComingWelcomeBackMsgDelegate;
import unnamed.SendMsgDelegate;

public class BoyaMultiTypeAdapter extends MultiItemTypeAdapter<BoyaChatReplyDbItem> {
    public BoyaMultiTypeAdapter(Context context, List<BoyaChatReplyDbItem> boyaChatReplyDbItems) {
        super(context, boyaChatReplyDbItems);
        addItemViewDelegate(new ComingUnknownMsgDelegate(boyaChatReplyDbItems));
        addItemViewDelegate(new ComingWelcomeBackMsgDelegate(boyaChatReplyDbItems));
        addItemViewDelegate(new BoyaGuideMsgDelegate(boyaChatReplyDbItems));
        addItemViewDelegate(new BoyaClassScheduleDelegate(boyaChatReplyDbItems));
        addItemViewDelegate(new BoyaMaybeMsgDelegate(boyaChatReplyDbItems));
        addItemViewDelegate(new ComingWantKnowMsgDelegate(boyaChatReplyDbItems));
        addItemViewDelegate(new ComingTextMsgDelegate(boyaChatReplyDbItems));
        addItemViewDelegate(new SendMsgDelegate(boyaChatReplyDbItems));
    }

    /**
     * The first row always shows its time. A later row shows it only when its time is more than 2
     * * 60 * 1000 = 120000 (two minutes in milliseconds) after the previous item's. So times
     * 1000000 and 1130000 show a label, while 1000000 and 1120000 hide it, because exactly 120000
     * is not greater.
     */
    public static void checkTimeShow(int position, ViewHolder holder, BoyaChatReplyDbItem boyaChatReplyDbItem, List<BoyaChatReplyDbItem> boyaChatReplyDbItems) {

        if (position == 0) {
            holder.setVisible(R.id.tv_time, true);
            // Position 0 needs no earlier item, so the list is not read here.
            holder.setText(R.id.tv_time, DateUtil.toSimpleTime(boyaChatReplyDbItem.getTime()));
        } else {
            // The position is the list index (the header wrapper takes its row off before binding),
            // so position 3 compares with list item 2, with or without the header. An index past
            // the list returns early and leaves the label as the recycled view had it.
            int preIndex = position - 1;
            if (preIndex >= boyaChatReplyDbItems.size()) {
                return;
            }

            BoyaChatReplyDbItem preBoyaChatReplyDbItem = boyaChatReplyDbItems.get(preIndex);
            if (boyaChatReplyDbItem.getTime() - preBoyaChatReplyDbItem.getTime() > 2 * 60 * 1000) {
                holder.setVisible(R.id.tv_time, true);
                holder.setText(R.id.tv_time, DateUtil.toSimpleTime(boyaChatReplyDbItem.getTime()));
            } else {
                // Hiding explicitly matters because holders are recycled and may still show a
                // label from an earlier row.
                holder.setVisible(R.id.tv_time, false);
            }
        }
    }
}
