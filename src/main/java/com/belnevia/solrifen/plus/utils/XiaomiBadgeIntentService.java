package com.belnevia.solrifen.plus.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belnevia.solrifen.R;

import unnamed.SessionHelper;

public class XiaomiBadgeIntentService extends IntentService {

    public XiaomiBadgeIntentService() {
        super("XiaomiBadgeIntentService");
    }

    private int notificationId = 0;
    private NotificationManager mNotificationManager;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a count of zero or below, including a missing extra, does nothing.
        if (null != intent) {
            int badgeCount = intent.getIntExtra("badgeCount", 0);
            if (badgeCount > 0) {
                // Cancels the previous notification, then moves to a new id, so each update posts
                // under a fresh id.
                mNotificationManager.cancel(notificationId);
                notificationId ++;

                Notification notification = new Notification.Builder(getApplicationContext())
                        .setContentTitle("消息提醒")
                        .setContentText("您有" + badgeCount + "条未读消息")
                        .setSmallIcon(R.drawable.app_icon)
                        .getNotification();
                // The badge count is attached to the notification before it is posted.
                SessionHelper.setBadgeCount(getApplicationContext(), notification, badgeCount);
                mNotificationManager.notify(notificationId, notification);
                mNotificationManager.cancel(notificationId);
            }
        }
    }
}
