/*
 * Runs a home-screen widget that shows today's course list, the current weekday and the week of
 * term, or one of several status panels (not logged in, not verified, loading, an alternate panel)
 * in place of the list. Each entry point, onUpdate or onReceive, lazily builds one RemoteViews and
 * ComponentName in instance fields and wires every click to a PendingIntent. Most clicks broadcast
 * a custom action back to this same class, and onReceive then dispatches on that action string.
 * Course rows reach the list through the static MyRemoteViewsFactory.mList, and CourseService is
 * started or stopped as the panels change. The WIDGET_NUM preference, set in onEnabled and cleared
 * in onDisabled, gates the logged-in handling.
 */
package com.belnevia.solrifen.campus.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.ClassInfo;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.login.MultiLoginActivity;

import java.util.Calendar;

import unnamed.ConfigUtils;

public class NewAppWidget extends AppWidgetProvider {
    /**
     * Preference key for a flag that is true while at least one instance of this widget is on the
     * home screen; ACTION_LOGINED reads it before changing any panel.
     */
    public static String WIDGET_NUM = "widget_num";
    ComponentName provider;
    RemoteViews views;

    /**
     * On Android O and later a service started this way must call startForeground within a short
     * time, or the platform stops it with an error; earlier versions use a plain start.
     */
    private static void startService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, CourseService.class));
        } else {
            context.startService(new Intent(context, CourseService.class));
        }
    }


    /**
     * Calendar reports one of its seven weekday constants, so one case always matches and the
     * empty string is only a fallback; on a Wednesday, DAY_OF_WEEK is Calendar.WEDNESDAY and the
     * label returned is "周三".
     */
    public static String getWeek() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);

        switch (day) {
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            case Calendar.SUNDAY:
                return "周日";
        }
        return "";
    }

    /**
     * Pushes the views to the single widget id given, whereas onUpdate pushes them to every
     * instance through the provider component.
     */
    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                 int appWidgetId) {
        // Construct the RemoteViews object
        initClickEvents(context);
        startService(context);
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // The views are built once per receiver instance; later calls reuse them, so panel
        // visibility set earlier on this instance carries over.
        if (views == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
            Bundle bundle = ConfigUtils.getAppMetaData(context);

            // With no metadata bundle the title and empty-state text keep their layout defaults;
            // with app_name "X" the title becomes "X-课程表".
            if (bundle != null) {
                String appName = bundle.getString("app_name");
                views.setTextViewText(R.id.title, appName + "-课程表");
                views.setTextViewText(R.id.tv_empty_detail, "点击登录" + appName);
            }
        }
        if (provider == null) {
            provider = new ComponentName(context, NewAppWidget.class);
        }
        initClickEvents(context);
        startService(context);
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(provider, views);
    }

    public void initClickEvents(Context context) {
        // each broadcast reaches a new receiver instance: the provider is known here too, not only in onUpdate
        if (provider == null) {
            provider = new ComponentName(context, NewAppWidget.class);
        }
        if (views == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
            Bundle bundle = ConfigUtils.getAppMetaData(context);

            if (bundle != null) {
                String appName = bundle.getString("app_name");
                views.setTextViewText(R.id.title, appName + "-课程表");
                views.setTextViewText(R.id.tv_empty_detail, "点击登录" + appName);
            }
        }
        if (provider == null) {
            provider = new ComponentName(context, NewAppWidget.class);
        }
        // Specify the service to provide data for the collection widget.
        final Intent intent = new Intent(context, MyRemoteViewsService.class);
        // Binds the list to MyRemoteViewsService, which supplies the row views; without this the
        // list stays blank.
        views.setRemoteAdapter(R.id.widget_list, intent);

        //没有登录时跳转登录
        Intent login = new Intent(context, MultiLoginActivity.class);
        // The login click starts an activity directly instead of broadcasting back to this
        // receiver.
        PendingIntent pILogin = PendingIntent.getActivity(context, 0,
                login, 134217728);
        views.setOnClickPendingIntent(R.id.ll_unlogin, pILogin);

        //登录时打开圈子
        final Intent circleIntent = new Intent(context, NewAppWidget.class);
        circleIntent.setAction(ACTION_CIRCLE);
        // All the broadcasts share request code 0, but their actions differ, so the platform keeps
        // them as separate pending intents instead of one replacing another.
        final PendingIntent circlePendingIntent = PendingIntent.getBroadcast(context, 0, circleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.emptyview, circlePendingIntent);

        //没有认证时点击获取认证
        final Intent authIntent = new Intent(context, NewAppWidget.class);
        authIntent.setAction(ACTION_AUTH);
        final PendingIntent authPendingIntent = PendingIntent.getBroadcast(context, 0, authIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ll_unauth, authPendingIntent);

        //登录时点击准备刷新数据
        final Intent refreshIntent = new Intent(context, NewAppWidget.class);
        refreshIntent.setAction(ACTION_REFRESH);
        final PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.refresh_btn, refreshPendingIntent);

        //设置每一个子view的点击事件
        final Intent onClickIntent = new Intent(context, NewAppWidget.class);
        onClickIntent.setAction(ACTION_ITEM_CLICK);
        // The data is the intent's own URI form, so this template also differs in data from any
        // other broadcast to this class.
        onClickIntent.setData(Uri.parse(onClickIntent.toUri(Intent.URI_INTENT_SCHEME)));
        final PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(context, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Each list row's fill-in intent is merged into this template, and the ACTION_ITEM_CLICK
        // branch expects the merged intent to carry a serializable "content" extra.
        views.setPendingIntentTemplate(R.id.widget_list, onClickPendingIntent);
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        SPCacheUtil.putBoolean(WIDGET_NUM, true);
        // Only logs; the flag set above is the state other code depends on.
        Log.e("onEnabled", "添加小部件");
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        SPCacheUtil.putBoolean(WIDGET_NUM, false);
        // Once the last instance is gone, no widget is left for the service to feed.
        context.stopService(new Intent(context, CourseService.class));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }


    /**
     * Clicks wired in initClickEvents send ACTION_CIRCLE, ACTION_AUTH, ACTION_REFRESH and
     * ACTION_ITEM_CLICK, and ACTION_REFRESH may send ACTION_UNLOGIN; the other actions are matched
     * in onReceive but are not sent from this class.
     */
    private static final String ACTION_UPDATE = "com.solrifen.widget.update";
    private static final String ACTION_UNLOGIN = "com.solrifen.widget.unlogin";
    private static final String ACTION_LOGIN = "com.solrifen.widget.login";
    private static final String ACTION_LOGINED = "com.solrifen.widget.logined";
    private static final String ACTION_ITEM_CLICK = "com.solrifen.widget.item.click";
    private static final String ACTION_CIRCLE = "com.solrifen.widget.circle";
    private static final String ACTION_REFRESH = "com.solrifen.widget.refresh";
    private static final String ACTION_AUTH = "com.solrifen.widget.auth";
    private static final String ACTION_URLNULL = "com.solrifen.widget.urlnull";
    private static final String ACTION_ISTODAYCAMPUS = "com.solrifen.widget.isTodayCampus";
    private static final String ACTION_NOTSTUDENT = "com.solrifen.widget.notStudent.notTeacher";

    // 接收到更新的班级信息的广播，将数据显示到主界面上
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onEnabled,
        // onDisabled and onDeleted before the custom action checks below run.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Every click target and the list adapter are attached again before any branch changes
        // panels, because updateAppWidget replaces the widget's whole view set with these views.
        initClickEvents(context);
        // The new weekday label only reaches the screen in branches that go on to call
        // updateAppWidget; the click branches that just open an activity never push it.
        views.setTextViewText(R.id.tv_week, getWeek());
        // Each branch dereferences the action string, so every intent delivered here must carry an
        // action.
        if (intent.getAction().equals(ACTION_UPDATE)) {
            ClassInfo classInfo = (ClassInfo) intent.getSerializableExtra("classInfo");
            String weekOfTerm = intent.getStringExtra("weekOfTerm");
            // A null or empty week hides the label; weekOfTerm "5" is shown as "第5周".
            if (TextUtils.isEmpty(weekOfTerm)) {
                views.setViewVisibility(R.id.tv_week_num, View.GONE);
            } else {
                views.setViewVisibility(R.id.tv_week_num, View.VISIBLE);
                views.setTextViewText(R.id.tv_week_num, String.format("第%s周", weekOfTerm));
            }
            // Course data switches the widget to the list panel and hides every status panel,
            // including loading.
            if (classInfo != null) {
                views.setViewVisibility(R.id.ll_class_list, View.VISIBLE);
                views.setViewVisibility(R.id.tv_class_num, View.VISIBLE);
                views.setViewVisibility(R.id.ll_loading, View.GONE);
                views.setViewVisibility(R.id.ll_unlogin, View.GONE);
                views.setViewVisibility(R.id.ll_unauth, View.GONE);
                views.setViewVisibility(R.id.ll_todayCampus, View.GONE);
                //替换RemoteViewService的内容
                final Intent adapteIntent = new Intent(context, MyRemoteViewsService.class);
                views.setRemoteAdapter(R.id.widget_list, adapteIntent);
                if (classInfo.today != null) {
                    MyRemoteViewsFactory.mList.clear();
                    // The list factory reads rows from this shared static list, whose contents are
                    // replaced by today's entries.
                    MyRemoteViewsFactory.mList.addAll(classInfo.today);
                }
                // Three entries produce "今天共3门课" with the list shown; an empty or missing list
                // shows "今天没有课哦" and the empty view, whose click broadcasts ACTION_CIRCLE.
                if (classInfo.today != null && classInfo.today.size() != 0) {
                    views.setTextViewText(R.id.tv_class_num, "今天共" + classInfo.today.size() + "门课");
                    views.setViewVisibility(R.id.widget_list, View.VISIBLE);
                    views.setViewVisibility(R.id.emptyview, View.GONE);
                } else {
                    views.setTextViewText(R.id.tv_class_num, "今天没有课哦");
                    views.setViewVisibility(R.id.widget_list, View.GONE);
                    views.setViewVisibility(R.id.emptyview, View.VISIBLE);
                }
            } else {
                views.setViewVisibility(R.id.tv_class_num, View.GONE);
            }
            // Makes the list re-query its adapter so the new list contents are drawn, for every
            // instance of this provider.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(provider), R.id.widget_list);
            appWidgetManager.updateAppWidget(provider, views);
        } else if (intent.getAction().equals(ACTION_UNLOGIN)) {
            // Shows only the not-logged-in panel, whose click opens MultiLoginActivity, then stops
            // the course service.
            views.setViewVisibility(R.id.tv_class_num, View.GONE);
            views.setViewVisibility(R.id.tv_week_num, View.GONE);
            views.setViewVisibility(R.id.ll_class_list, View.GONE);
            views.setViewVisibility(R.id.ll_todayCampus, View.GONE);
            views.setViewVisibility(R.id.ll_loading, View.GONE);
            views.setViewVisibility(R.id.ll_unlogin, View.VISIBLE);
            views.setViewVisibility(R.id.ll_unauth, View.GONE);
            appWidgetManager.updateAppWidget(provider, views);
            context.stopService(new Intent(context, CourseService.class));
        } else if (intent.getAction().equals(ACTION_LOGIN)) {
            PageHelper.openLoginPage();
        } else if (intent.getAction().equals(ACTION_LOGINED)) {
            // Without a placed widget the panels are left as they are and the views are simply
            // pushed at the end of this branch.
            if (SPCacheUtil.getBoolean(WIDGET_NUM, false)) {
                // This case shows the verification panel and returns early, so the shared update
                // at the end of the branch is skipped.
                if (SystemManager.getInstance().isTodayCampus()) {
                    context.stopService(new Intent(context, CourseService.class));
                    views.setViewVisibility(R.id.tv_class_num, View.GONE);
                    views.setViewVisibility(R.id.tv_week_num, View.GONE);
                    views.setViewVisibility(R.id.ll_loading, View.GONE);
                    views.setViewVisibility(R.id.ll_class_list, View.GONE);
                    views.setViewVisibility(R.id.ll_unlogin, View.GONE);
                    views.setViewVisibility(R.id.ll_unauth, View.VISIBLE);
                    views.setViewVisibility(R.id.ll_todayCampus, View.GONE);
                    appWidgetManager.updateAppWidget(provider, views);
                    return;
                } else if (SystemManager.getInstance().isStudent()
                        || SystemManager.getInstance().isTeacher()) {
                    // An empty cached schedule URL shows the alternate panel without starting the
                    // service; a non-empty one shows the list and starts CourseService to load it,
                    // and both cases fall through to the update at the end of the branch.
                    String html = CacheFactory.loadSpCache("schedule_data_url", String.class, "");
                    if (TextUtils.isEmpty(html)) {
                        views.setViewVisibility(R.id.ll_class_list, View.GONE);
                        views.setViewVisibility(R.id.ll_unlogin, View.GONE);
                        views.setViewVisibility(R.id.ll_loading, View.GONE);
                        views.setViewVisibility(R.id.ll_todayCampus, View.VISIBLE);
                        views.setViewVisibility(R.id.ll_unauth, View.GONE);
                    } else {
                        views.setViewVisibility(R.id.ll_class_list, View.VISIBLE);
                        views.setViewVisibility(R.id.ll_unlogin, View.GONE);
                        views.setViewVisibility(R.id.ll_loading, View.GONE);
                        views.setViewVisibility(R.id.ll_todayCampus, View.GONE);
                        views.setViewVisibility(R.id.ll_unauth, View.GONE);
                        startService(context);
                    }
                } else {
                    // Users who are neither student nor teacher get the alternate panel and no
                    // running service.
                    views.setViewVisibility(R.id.tv_class_num, View.GONE);
                    views.setViewVisibility(R.id.tv_week_num, View.GONE);
                    views.setViewVisibility(R.id.ll_class_list, View.GONE);
                    views.setViewVisibility(R.id.ll_loading, View.GONE);
                    views.setViewVisibility(R.id.ll_unlogin, View.GONE);
                    views.setViewVisibility(R.id.ll_todayCampus, View.VISIBLE);
                    views.setViewVisibility(R.id.ll_unauth, View.GONE);
                    appWidgetManager.updateAppWidget(provider, views);
                    context.stopService(new Intent(context, CourseService.class));
                    return;
                }
            }
            appWidgetManager.updateAppWidget(provider, views);
        } else if (intent.getAction().equals(ACTION_ISTODAYCAMPUS)) {
            // Same panel state as the matching case under ACTION_LOGINED.
            context.stopService(new Intent(context, CourseService.class));
            views.setViewVisibility(R.id.tv_class_num, View.GONE);
            views.setViewVisibility(R.id.tv_week_num, View.GONE);
            views.setViewVisibility(R.id.ll_class_list, View.GONE);
            views.setViewVisibility(R.id.ll_unlogin, View.GONE);
            views.setViewVisibility(R.id.ll_loading, View.GONE);
            views.setViewVisibility(R.id.ll_unauth, View.VISIBLE);
            views.setViewVisibility(R.id.ll_todayCampus, View.GONE);
            appWidgetManager.updateAppWidget(provider, views);
        } else if (intent.getAction().equals(ACTION_NOTSTUDENT)) {
            // Same panel state as the fallback case under ACTION_LOGINED.
            views.setViewVisibility(R.id.tv_class_num, View.GONE);
            views.setViewVisibility(R.id.tv_week_num, View.GONE);
            views.setViewVisibility(R.id.ll_class_list, View.GONE);
            views.setViewVisibility(R.id.ll_unlogin, View.GONE);
            views.setViewVisibility(R.id.ll_loading, View.GONE);
            views.setViewVisibility(R.id.ll_todayCampus, View.VISIBLE);
            views.setViewVisibility(R.id.ll_unauth, View.GONE);
            context.stopService(new Intent(context, CourseService.class));
            appWidgetManager.updateAppWidget(provider, views);
        } else if (intent.getAction().equals(ACTION_ITEM_CLICK)) {
            // The fill-in intent's "content" extra must be present, because detailUrl is read from
            // it unconditionally.
            com.belnevia.solrifen.campus.mvp.model.bean.Class classInfo =
                    (com.belnevia.solrifen.campus.mvp.model.bean.Class) intent.getSerializableExtra("content");

            Intent openCalIntent = new Intent(context, HomeActivity.class);
            openCalIntent.putExtra("appwidget_class_detail", true);
            openCalIntent.putExtra("url", classInfo.detailUrl);
            // A receiver context has no task of its own, so starting an activity needs NEW_TASK,
            // and CLEAR_TASK makes HomeActivity the root of a fresh task.
            openCalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(openCalIntent);
        } else if (intent.getAction().equals(ACTION_CIRCLE)) {
            Intent openCircleIntent = new Intent(context, HomeActivity.class);
            openCircleIntent.putExtra("appwidget_circle", true);
            openCircleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Started from the application context; the other click branches start the same
            // activity from the receiver context.
            context.getApplicationContext().startActivity(openCircleIntent);
        } else if (intent.getAction().equals(ACTION_REFRESH)) {
            // A logged-in user sees the loading panel while CourseService is started to refresh
            // the data.
            if (SystemManager.getInstance().isLogin()){
                views.setViewVisibility(R.id.ll_loading, View.VISIBLE);
                views.setViewVisibility(R.id.ll_class_list, View.GONE);
                views.setViewVisibility(R.id.ll_unlogin, View.GONE);
                views.setViewVisibility(R.id.ll_todayCampus, View.GONE);
                views.setViewVisibility(R.id.ll_unauth, View.GONE);
                startService(context);
                appWidgetManager.updateAppWidget(provider, views);
            }else{
                // The logged-out case is handled by a second broadcast to this class, which
                // reaches the ACTION_UNLOGIN branch in a later onReceive call.
                Intent unloginIntent = new Intent(context, NewAppWidget.class);
                unloginIntent.setAction(ACTION_UNLOGIN);
                context.sendBroadcast(unloginIntent);
            }
        } else if (intent.getAction().equals(ACTION_AUTH)) {
            //跳转教务认证
            Intent openAuthIntent = new Intent(context, HomeActivity.class);
            // HomeActivity is expected to check this extra and open the verification screen.
            openAuthIntent.putExtra("appwidget_auth", true);
            openAuthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(openAuthIntent);
        } else if (intent.getAction().equals(ACTION_URLNULL)) {
            // Same panel state as the empty-URL case under ACTION_LOGINED, but it also stops the
            // course service.
            views.setViewVisibility(R.id.ll_class_list, View.GONE);
            views.setViewVisibility(R.id.ll_unlogin, View.GONE);
            views.setViewVisibility(R.id.ll_loading, View.GONE);
            views.setViewVisibility(R.id.ll_todayCampus, View.VISIBLE);
            views.setViewVisibility(R.id.ll_unauth, View.GONE);
            appWidgetManager.updateAppWidget(provider, views);
            context.stopService(new Intent(context, CourseService.class));
        }
    }


}
