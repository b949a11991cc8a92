/*
 * Handles Tencent XG push callbacks: notification clicks, shown notifications, pass-through text
 * messages and device registration. Click and text handling require a logged-in user. Click
 * payloads are parsed into a JPushBean and handled after a 1000 ms delay, and shown notifications
 * refresh the message center. A successful registration sends the device token to the server. Tag
 * and unregister callbacks do nothing.
 */
package com.belnevia.solrifen.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.module.basis.util.ui.UIUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.PushNotificationHelper;

public class XgReceiver extends XGPushBaseReceiver {
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	/** 处理点击事件 */
	@Override
	public void onNotifactionClickedResult(
			Context context, XGPushClickedResult result) {
		if (context == null || result == null)
			return;
		
		// 0: notification clicked
		if (result.getActionType() != 0L)
			return;
		
		String content = result.getCustomContent();
		if (TextUtils.isEmpty(content))
			return;		
		handleClickedContent(context, content);
	}
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
		// The do-while(false) block lets each failed check break to the end without nested ifs, so
		// a logged-out user gets no refresh.
		do {
			if(!SystemManager.getInstance().isLogin()) {
				break;
			}
			String content = result.getCustomContent();
			if (TextUtils.isEmpty(content))
				break;
			try {
				JSONObject json = new JSONObject(content);
				if(json.has("source")) {
                    // getString throws JSONException when linkUrl is absent, so a payload that has
                    // source but no linkUrl is only logged and no refresh happens.
                    PushNotificationHelper.refreshMessageCenter(context, json.getString("source"), json.getString("linkUrl"));
				}
			} catch (JSONException e) {
				Log.e("XgReceiver",""+e.getMessage(),e);
			}
		} while (false);
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult result) {
		// 设备注册返回反馈：注册成功后把 token 交给服务器（v6/message/push/postXgToken）
		if (errorCode != 0 || result == null || TextUtils.isEmpty(result.getToken())) {
			return;
		}
		// The token is sent under the key token, and the response is ignored because onNextDo is
		// empty.
		Map<String, String> params = new HashMap<>();
		params.put("token", result.getToken());
		ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.postXgToken(params), new ApiObserver<Object>() {
			@Override
			public void onNextDo(Object o) {
			}
		});
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {	
		do {
			if(!SystemManager.getInstance().isLogin()) {
				break;
			}
			String content = message.getCustomContent();
			if (TextUtils.isEmpty(content))
				break;
			try {
				JSONObject json = new JSONObject(content);
				// A payload whose source equals this literal is passed whole to the top-navigation
				// display, and nothing else runs.
				if(json.has("source") && TextUtils.equals(json.getString("source"),"cpdaily")) {
					PushNotificationHelper.sendTopNavFromJson(content);
					break;
				}
				if(json.has("url")) {
					String url = json.getString("url");
					// A url key with an empty value shows nothing, and a payload with neither the
					// source match nor a url key is dropped silently.
					if (TextUtils.isEmpty(url)) {
						break;
					}
					PushNotificationHelper.showPushMessage(context, message.getTitle(),message.getContent(), url);
				}
			} catch (JSONException e) {
				Log.e("XgReceiver",""+e.getMessage(),e);
			}
		} while (false);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}
	

	
	private void handleClickedContent(final Context context, String content){
		if(context == null)
			return;
		// Login is checked twice, once now before parsing and again when the delayed task runs
		// 1000 ms later; if either check fails, the login screen opens instead.
		if (!SystemManager.getInstance().isLogin()) {
			LoginCommonHelper.openMultiLogin(context);
			return;
		}
		try {
			// fastjson maps the payload's fields onto JPushBean; a parse failure is caught below,
			// and nothing is posted.
			final JPushBean bean = JSON.parseObject(content, JPushBean.class);
			UIUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!SystemManager.getInstance().isLogin()) {
						LoginCommonHelper.openMultiLogin(context);
					}else {
						PushNotificationHelper.handleNotice(context, bean);
					}
				}
			}, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
