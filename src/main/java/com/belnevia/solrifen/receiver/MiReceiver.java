/*
 * Reacts to Xiaomi push callbacks according to the source value in each message's extras.
 * Pass-through messages from one source feed the top-navigation display. Clicks either open
 * HomeActivity with the link or hand a JPushBean to the notice handler after a login check.
 * Arrivals refresh the message center.
 */
package com.belnevia.solrifen.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

import unnamed.PushNotificationHelper;

public class MiReceiver extends PushMessageReceiver {
	/**
	 * 传递
	 */
	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
		super.onReceivePassThroughMessage(context, message);
		// Only pass-through messages of type 1 whose source equals the literal below are
		// forwarded, and the whole extras map is passed.
		if (message.getPassThrough() != 0) { // 0:通知，1:透传
			if (message.getPassThrough() == 1) {
				Map<String, String> extras = message.getExtra();
				if (TextUtils.equals(extras.get("source"), "cpdaily")) {
					PushNotificationHelper.sendTopNavFromMap(extras);
				}
			}
		}
	}

	/**
	 * 点击
	 */
	@Override
	public void onNotificationMessageClicked(final Context context,
			MiPushMessage message) {
		super.onNotificationMessageClicked(context, message);
		Map<String, String> extras = message.getExtra();
		if (extras == null) {
			return;
		}
		if (TextUtils.equals(extras.get("source"), "cpdaily")) {
			String url = extras.get("linkUrl");
			// The link travels to HomeActivity as an intent extra; NEW_TASK is added because the
			// start comes from a receiver context, not an activity.
			final Intent msgIntent = new Intent(context, HomeActivity.class);
			msgIntent.putExtra("cpdaily_mi_url", url);
			msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(msgIntent);
		} else if (TextUtils.equals(extras.get("source"), "messageCenter")) {
			String linkUrl = extras.get("linkUrl");
			String noticeType = extras.get("noticeType");
			final JPushBean bean = new JPushBean();
			bean.setNoticeType(noticeType);
			bean.setLinkUrl(linkUrl);
			// As in the other receivers, handling waits 1000 ms and checks login only when it
			// runs, so a user logged out by then is sent to login instead.
			UIUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!SystemManager.getInstance().isLogin()) {
						LoginCommonHelper.openMultiLogin(context);
					} else {
						PushNotificationHelper.handleNotice(context, bean);
					}
				}
			}, 1000);
		}
	}

	/**
	 * 推送
	 */
	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		super.onNotificationMessageArrived(context, message);
		Map<String, String> extras = message.getExtra();
		if (extras == null) {
			return;
		}
		// This runs for every arrived notification that has extras, whatever its source; the
		// source and link passed on may be null.
		PushNotificationHelper.refreshMessageCenter(context,
				extras.get("source"), extras.get("linkUrl"));
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		super.onReceiveRegisterResult(context, message);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		super.onCommandResult(context, message);
	}
}
