/*
 * Builds and keeps the ongoing run notification and updates it from broadcasts. getNotification
 * creates one notification over a single RemoteViews layout with stop and resume buttons. register
 * listens for the state and update actions, whose handlers change text and button visibility on
 * that same RemoteViews and repost it under id 1000, the id HYMotionService passes to
 * startForeground. The handlers therefore only work after getNotification has built the views, and
 * unregister must be called before the context goes away.
 */
package com.taltevan.motion.runcore.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.taltevan.runcore.R;

public class HYMotionNotificationHelper {
    private Context mContext = null;
    private Notification notification = null;
    private RemoteViews remoteViews = null;
    /**
     * Static, so it is shared by every helper; when null, the notification has no tap action.
     */
    private static Class<?> activityClass = null;

    // 通知栏管理器
    NotificationManagerCompat notificationManager;

    public HYMotionNotificationHelper(Context context) {
        this.mContext = context;
        notificationManager = NotificationManagerCompat.from(mContext);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unregister();
    }

    private NotificationBroadcastReceiver receiver;

    /**
     * The null check makes repeated calls harmless, and clearing the field lets a later register
     * start fresh.
     */
    public void unregister() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void register() {
        if (receiver == null) {
            receiver = new NotificationBroadcastReceiver();
        }
        mContext.registerReceiver(receiver, createIntentFilter());
    }

    /**
     * Built once and cached, so later calls return the same object. Because the handlers below
     * edit the same remoteViews, their changes show up when it is reposted.
     */
    public Notification getNotification() {
        if (notification == null) {
            if (remoteViews == null) {
                remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_run);
            }
            // 通知
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
            // 设置为不可移动
            mBuilder.setOngoing(true);
            // 设置点击后不自动删除
            mBuilder.setAutoCancel(false);
            // 设置自定义的Notification内容
            mBuilder.setContent(remoteViews);
            mBuilder.setSmallIcon(R.drawable.notify_icon);

            if (activityClass != null) {
                Intent contentIntent = new Intent();
                contentIntent.setClass(mContext, activityClass);
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, contentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
            }

            Intent intent = new Intent("runcore.intent.widget.ACTION_STOP");
            // Stop and resume use different actions and request codes, so each button gets its own
            // PendingIntent rather than one overwriting the other under FLAG_UPDATE_CURRENT.
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(mContext, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Intent intent_resume = new Intent("runcore.intent.widget.ACTION_RESUME");
            PendingIntent resumePendingIntent = PendingIntent.getBroadcast(mContext, 2, intent_resume,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            remoteViews.setOnClickPendingIntent(R.id.imgv_runcore_stop, stopPendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.imgv_runcore_resume, resumePendingIntent);
            notification = mBuilder.build();
            // bigContentView exists from API 16, and there the expanded form reuses the same
            // layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = remoteViews;
            }
        }
        return notification;
    }

    /**
     * An inner, non-static class, so it can reach this helper's remoteViews and notification. Each
     * handler's exceptions are caught and printed so they do not escape onReceive.
     */
    public class NotificationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionStr = intent.getAction();
            switch (actionStr) {
                case "RUNCORE_MOTION_NOTIFICATION_STATE":
                    try {
                        updateState(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "RUNCORE_MOTION_NOTIFICATION_UPDATE":
                    try {
                        updateDistance(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("RUNCORE_MOTION_NOTIFICATION_STATE");
        filter.addAction("RUNCORE_MOTION_NOTIFICATION_UPDATE");
        return filter;
    }

    /**
     * A true motion_state, which is also the default when the extra is missing, shows the text 暂停
     * with only the stop button; false shows 恢复 with only the resume button.
     */
    private void updateState(Intent intent) {
        try {
            boolean state = intent.getBooleanExtra("motion_state", true);
            if (state) {
                remoteViews.setTextViewText(R.id.txt_runcore_state, "暂停");
                remoteViews.setViewVisibility(R.id.imgv_runcore_resume, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.imgv_runcore_stop, View.VISIBLE);
            } else {
                remoteViews.setTextViewText(R.id.txt_runcore_state, "恢复");
                remoteViews.setViewVisibility(R.id.imgv_runcore_resume, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.imgv_runcore_stop, View.INVISIBLE);
            }
            // Reposting with id 1000 replaces the foreground notification rather than adding a
            // second one.
            notificationManager.notify(1000, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing motion_distance becomes empty text. The text is set only once the notification and
     * views exist, and the notification is reposted under id 1000 either way, with any failure
     * caught.
     */
    private void updateDistance(Intent intent) {
        intent.getStringExtra("motion_time");
        String txt_distance = intent.getStringExtra("motion_distance");
        if (null == txt_distance) {
            txt_distance = "";
        }
        intent.getStringExtra("motion_pace");

        if (null != notification && null != remoteViews) {
            remoteViews.setTextViewText(R.id.txt_runcore_distance, txt_distance);
        }
        try {
            notificationManager.notify(1000, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
