package com.belnevia.solrifen.plus.ui.irobot.adapter;

import android.content.Context;

import com.module.basis.util.time.DateUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.RobotSession;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

import unnamed.RobotCardMsgDelegate;
import unnamed.RobotComingTextMsgDelegate;
import unnamed.RobotComingUnknownMsgDelegate;
import unnamed.RobotImgMsgDelegate;
import unnamed.RobotSendMsgDelegate;

/**
 * The robot chat list; each row kind is drawn by its delegate.
 */
public class RobotAdapter extends MultiItemTypeAdapter<RobotSession> {

    /** Gap between two messages above which the later one shows its time: five minutes. */
    private static final long TIME_GAP = 5 * 60 * 1000;

    public RobotAdapter(Context context, List<RobotSession> sessions) {
        super(context, sessions);
        // All delegates share the list the adapter shows, so they see its changes.
        addItemViewDelegate(new RobotSendMsgDelegate(sessions));
        addItemViewDelegate(new RobotCardMsgDelegate(sessions));
        addItemViewDelegate(new RobotImgMsgDelegate(sessions));
        addItemViewDelegate(new RobotComingTextMsgDelegate(sessions));
        addItemViewDelegate(new RobotComingUnknownMsgDelegate(sessions));
    }

    /**
     * Shows the time label on the first row, and on later rows only when more than five minutes
     * passed since the message before.
     */
    public static void checkTimeShow(int position, ViewHolder holder, RobotSession session, List<RobotSession> sessions) {
        if (holder == null || session == null) {
            return;
        }
        if (position == 0) {
            holder.setVisible(R.id.tv_time, true);
            holder.setText(R.id.tv_time, DateUtil.toSimpleTime(session.getTime()));
            return;
        }
        int preIndex = position - 1;
        if (sessions == null || preIndex >= sessions.size()) {
            holder.setVisible(R.id.tv_time, false);
            return;
        }
        RobotSession pre = sessions.get(preIndex);
        if (session.getTime() - pre.getTime() > TIME_GAP) {
            holder.setVisible(R.id.tv_time, true);
            holder.setText(R.id.tv_time, DateUtil.toSimpleTime(session.getTime()));
        } else {
            holder.setVisible(R.id.tv_time, false);
        }
    }
}
