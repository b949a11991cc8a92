/*
 * Turns push payloads into actions inside the app. handleNotice opens a screen chosen by the
 * notice type. The two sendTopNav methods broadcast the same top-navigation update from either a
 * JSON string or a map. showPushMessage broadcasts a message refresh and shows a notification, and
 * refreshMessageCenter starts several message-centre refreshes. All broadcasts use
 * LocalBroadcastManager with the application context from UIUtils, so they are delivered only
 * within the app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.im.CustomConversationHelper;
import com.belnevia.solrifen.campus.manager.AppMessageManager;
import com.belnevia.solrifen.consult.activity.ConsultDetailActivity;
import com.belnevia.solrifen.plus.model.PushMsgBean;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.rongcloud.rongconlist.RongConListFragment;
import com.belnevia.solrifen.receiver.JPushBean;
import com.belnevia.solrifen.user.activity.FreshDetailActivity;
import com.belnevia.solrifen.user.bean.event.AMPMsgNumChangeEvent;
import com.belnevia.solrifen.user.bean.event.AmpRefreshReceiveNotiEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送数据处理工具类
 */

public class PushNotificationHelper {
    /**
     * 处理通知消息
     */
    public static void handleNotice(Context context, JPushBean bean) {
        // A null bean is ignored.
        if (bean != null) {
            // CONSULT and FRESH both pass the fresh id as fresh_id, each to its own detail screen.
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an activity.
            if ("CONSULT".equals(bean.getNoticeType())) {//跳到资讯详情
                Intent intent = new Intent(context, ConsultDetailActivity.class);
                intent.putExtra("fresh_id", bean.getFreshId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if ("FRESH".equals(bean.getNoticeType())) {//鲜事详情
                Intent intent = new Intent(context, FreshDetailActivity.class);
                intent.putExtra("fresh_id", bean.getFreshId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if ("LINK".equals(bean.getNoticeType())) {//跳转指定链接
                if (TextUtils.equals(bean.getSource(), "messageCenter")) {
                    if (bean.getLinkUrl().startsWith("mamp://amp_notify") || bean.getLinkUrl().startsWith("mamp://amp_auth")) {
                        UrlRouter.handleMampUrl(context, bean.getLinkUrl());
                    } else {
                        Intent intent = new Intent(context, HomeActivity.class);
                        intent.putExtra("message", "message");
                        intent.putExtra("message_url", bean.getLinkUrl());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        Intent refreshIntent = new Intent("action.refresh.app.message");
                        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(refreshIntent);
                    }
                } else {
                    UrlRouter.handleMampUrl(context, bean.getLinkUrl());
                }
            } else {
                // Any other notice type, including a null one, falls back to UrlRouter with the
                // link URL.
                UrlRouter.handleMampUrl(context, bean.getLinkUrl());
            }
        }
    }

    /**
     * 发送顶部导航新鲜事广播
     */
    public static void sendTopNavFromJson(String extras) {
        // Null or empty extras return without broadcasting. If parsing fails, the exception is
        // caught and logged only in debug mode.
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        try {
            JPushBean jPushBean = JSON.parseObject(extras, JPushBean.class);
            // Sends the same action and extras as sendTopNavFromMap, with isShow always true; here
            // userId and newFeed come from the parsed bean.
            Intent intent = new Intent("com.solrifen.cpdaily.mainactivity.topnav");
            intent.putExtra("userId", jPushBean.getUserId());
            intent.putExtra("isShow", true);
            intent.putExtra("newFeed", jPushBean.getNewFeed());
            LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    /**
     * 发送顶部导航新鲜事广播
     */
    public static void sendTopNavFromMap(Map<String, String> extras) {
        if (extras == null) {
            return;
        }
        // Missing keys produce null extras instead of stopping the broadcast.
        String newFeed = extras.get("newFeed");
        String userId = extras.get("userId");

        Intent intent = new Intent("com.solrifen.cpdaily.mainactivity.topnav");
        intent.putExtra("userId", userId);
        intent.putExtra("isShow", true);
        intent.putExtra("newFeed", newFeed);
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
    }

    /**
     * 收到自定义通知消息
     */
    public static void showPushMessage(Context context, String title, String content, String extraJson) {
        // extraJson is stored unchanged as the message URL.
        PushMsgBean pushMsgBean = new PushMsgBean();
        pushMsgBean.setTitle(title);
        pushMsgBean.setBody(content);
        pushMsgBean.setUrl(extraJson);

        // The refresh broadcast is sent before the notification is shown.
        Intent intent = new Intent("action.refresh.app.message");
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
        PushNotifier pushNotifier = new PushNotifier();
        pushNotifier.showNotification(pushMsgBean, context);
    }

    public static void refreshMessageCenter(Context context, String source, String url){
        if (TextUtils.equals(source, "messageCenter")) {
            CustomConversationHelper.refreshInnerInfoConversation(); //获取消息中心通知
            RongConListFragment.postRefreshCustomConListEvent();
            AppMessageManager.getInstance().pullAppInfoMessageFromServer();
            EventBus.getDefault().post(new AMPMsgNumChangeEvent());
            if(!TextUtils.isEmpty(url) && url.startsWith("mamp://amp_notify")){
                EventBus.getDefault().post(new AmpRefreshReceiveNotiEvent("push_receive", 0));
            }
        }
    }

}
