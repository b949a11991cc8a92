package com.belnevia.solrifen.campus.appwidget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.ClassInfo;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;

/**
 * Loads today's timetable for the home-screen widget: the schedule of the school's timetable
 * service (SP schedule_data_url) and the teaching week from its calendar, then hands both to
 * NewAppWidget (com.solrifen.widget.update) and stops; with no user logged in, or no timetable address,
 * it tells the widget so instead (com.solrifen.widget.unlogin, com.solrifen.widget.urlnull).
 */
public class CourseService extends Service {

    private static final String ACTION_UPDATE = "com.solrifen.widget.update";
    private static final String ACTION_UNLOGIN = "com.solrifen.widget.unlogin";
    private static final String ACTION_URLNULL = "com.solrifen.widget.urlnull";
    private static final String CHANNEL_ID = "course_widget";
    private static final int NOTIFICATION_ID = 0x3c0;

    private Thread mWorker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService on Android 8+, so it must show itself at once.
        startForeground(NOTIFICATION_ID, buildNotification());
        if (mWorker == null || !mWorker.isAlive()) {
            mWorker = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadAndPublish();
                    stopForeground(true);
                    stopSelf();
                }
            }, "course-widget");
            mWorker.start();
        }
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "课程表小部件",
                        NotificationManager.IMPORTANCE_MIN));
            }
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.drawable.app_icon)
                .setContentTitle("课程表")
                .setContentText("正在更新今日课程")
                .build();
    }

    private void loadAndPublish() {
        // No user, or no timetable address: the widget shows its log-in face or its no-timetable face.
        if (!SystemManager.getInstance().isLogin()) {
            sendBroadcast(new Intent(this, NewAppWidget.class).setAction(ACTION_UNLOGIN));
            return;
        }
        String url = CacheFactory.loadSpCache("schedule_data_url", String.class, "");
        if (TextUtils.isEmpty(url)) {
            sendBroadcast(new Intent(this, NewAppWidget.class).setAction(ACTION_URLNULL));
            return;
        }
        ClassInfo classInfo = null;
        try {
            String data = new AppProtocol().getScheduleData(url);
            JSONObject card = JSON.parseObject(data).getJSONObject("coursesCard");
            classInfo = JSON.toJavaObject(card, ClassInfo.class);
        } catch (Exception e) {
            // No timetable: the widget keeps its current rows.
        }
        String weekOfTerm = loadWeekOfTerm(url);
        if (classInfo != null) {
            classInfo.weekNum = weekOfTerm;
        }
        Intent update = new Intent(this, NewAppWidget.class);
        update.setAction(ACTION_UPDATE);
        update.putExtra("classInfo", classInfo);
        update.putExtra("weekOfTerm", weekOfTerm);
        sendBroadcast(update);
    }

    /**
     * The calendar service sits beside the schedule service ("schoolCalendar.do", on some schools
     * "getSchoolCalendar.do"); its weekOfTerm is the teaching week, or "" when unknown.
     */
    private String loadWeekOfTerm(String url) {
        String[] split = url.split("/");
        if (split.length <= 1) {
            return "";
        }
        String last = split[split.length - 1];
        for (String name : new String[]{"schoolCalendar.do", "getSchoolCalendar.do"}) {
            try {
                String data = new AppProtocol().getScheduleData(url.replace(last, name));
                JSONObject week = JSON.parseObject(data);
                if (week != null) {
                    String weekOfTerm = week.getString("weekOfTerm");
                    return weekOfTerm == null ? "" : weekOfTerm;
                }
            } catch (Exception e) {
                // try the other name
            }
        }
        return "";
    }
}
