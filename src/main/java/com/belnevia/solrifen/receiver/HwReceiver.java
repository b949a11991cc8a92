/*
 * Handles pushes that arrive through the Huawei push receiver. The JSON payload of an opened
 * notification is reduced to a JPushBean and acted on after a delay. The content field of a
 * pass-through message is forwarded to the top-navigation display. The other callbacks only
 * delegate to the superclass.
 */
package com.belnevia.solrifen.receiver;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;

import unnamed.PushNotificationHelper;

/**
 * 华为推送接受类
 */
public class HwReceiver extends PushReceiver {
    @Override
    public void onEvent(final Context context, Event event, Bundle extras){
        super.onEvent(context,event,extras);
        // Only the opened-notification event is acted on; every other event just goes to the
        // superclass.
        if (Event.NOTIFICATION_OPENED.equals(event)) {
            String msg = extras.getString("pushMsg");
            String linkUrl;
            String noticeType;
            String freshId;
            freshId = "";
            linkUrl = "";
            noticeType = "";
            try {
                // The pushMsg extra is parsed as a JSON array of objects. Each of freshId, linkUrl
                // and noticeType takes its value from the last element that has that key, and
                // stays an empty string if none does.
                JSONArray array = JSON.parseArray(msg);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null && jsonObject.containsKey("freshId")) {
                        freshId = jsonObject.getString("freshId");
                    }
                    if (jsonObject != null && jsonObject.containsKey("linkUrl")) {
                        linkUrl = jsonObject.getString("linkUrl");
                    }
                    if (jsonObject != null && jsonObject.containsKey("noticeType")) {
                        noticeType = jsonObject.getString("noticeType");
                    }

                }
                final JPushBean bean = new JPushBean();
                bean.setFreshId(freshId);
                bean.setNoticeType(noticeType);
                bean.setLinkUrl(linkUrl);
                // Handling waits 1000 ms and checks login only when it runs. A logged-out user is
                // sent to login.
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
            } catch (Exception e) {
                // A parse failure is only printed, so a malformed payload opens nothing.
                e.printStackTrace();
            }
        }
    }
    @Override
    public boolean onPushMsg(Context context,byte[] msg,Bundle bundle){
        return super.onPushMsg(context,msg,bundle);
    }
    @Override
    public void onPushMsg(Context context,byte[] data,String extras){
        try {
            // The bytes are decoded with the platform default charset and the content field of the
            // JSON object is passed on. Any failure here is swallowed, and the superclass is still
            // called afterwards.
            String showContent = JSONObject.parseObject(new String(data)).getString("content");
            PushNotificationHelper.sendTopNavFromJson(showContent);

        } catch (Exception e) {

        }
        super.onPushMsg(context,data,extras);
    }
    @Override
    public void onPushState(Context context, boolean pushState){
        super.onPushState(context, pushState);
    }
    @Override
    public void onToken(Context context,String token,Bundle extras){
        super.onToken(context,token,extras);
    }
    @Override
    public void onToken(Context context,String token){
        super.onToken(context, token);
    }
}
