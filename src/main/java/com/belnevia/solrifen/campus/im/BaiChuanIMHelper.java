package com.belnevia.solrifen.campus.im;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.YWIMKit;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.net.UserProtocol;

/**
 * Helpers of the older IM conversation list (the OpenIM kit): the kit itself, the unread count
 * broadcast the main page listens to, and the checks made when a chat opens.
 */
public class BaiChuanIMHelper {

    /** Action and extras read by MainPresenter's unread message receiver. */
    public static final String ACTION_UNREAD_MESSAGE_SIZE = "com.belnevia.wised.unread.message.size";

    private static YWIMKit mIMKit;

    public static synchronized YWIMKit getIMKit() {
        if (mIMKit == null) {
            mIMKit = new YWIMKit();
        }
        return mIMKit;
    }

    /**
     * Before a chat with userId opens: loads that user's message notice settings and profile
     * (whether a stranger may write, who follows whom), kept by IMHelper for the chat page.
     */
    public static void checkFollow(String userId) {
        IMHelper.checkMsgNoticeState(userId);
    }

    /**
     * Tells the main page that the unread count changed by size (negative when messages were
     * read); type tells which count (1 = IM), location names the caller for the logs.
     */
    public static void sendUnreadMessageSizeBroadcast(int size, int type, String location) {
        Intent intent = new Intent(ACTION_UNREAD_MESSAGE_SIZE);
        intent.putExtra("unread_messaeg_size", size);
        intent.putExtra("unread_messaeg_size_type", type);
        intent.putExtra("unread_messaeg_size_location", location);
        intent.putExtra("unread_messaeg_timestamp", System.nanoTime());
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
    }

    /** Reloads the logged-in user's own profile from the server into the cache. */
    public static void refreshMeCache() {
        if (!SystemManager.getInstance().isLogin()) {
            return;
        }
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                new UserProtocol().getUserProfile(false);
            }
        });
    }
}
