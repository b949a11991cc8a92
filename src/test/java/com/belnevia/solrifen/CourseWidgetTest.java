package com.belnevia.solrifen;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.belnevia.solrifen.campus.appwidget.CourseService;
import com.belnevia.solrifen.campus.appwidget.MyRemoteViewsService;
import com.belnevia.solrifen.campus.appwidget.NewAppWidget;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget shows today's lessons from the school's timetable service. */
@RunWith(RobolectricTestRunner.class)
public class CourseWidgetTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void widgetLoadsTodaysLessonsThroughItsService() throws Exception {
        LoggedIn.user("13800000001");
        MyProfile.fetchAndStore();
        HomeCardsTest.storeSchool("sch_north");
        Application app = RuntimeEnvironment.getApplication();

        // the launcher places the widget: it starts the course service, which loads the timetable and hands
        // it to the widget, which shows today's count
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(NewAppWidget.class, R.layout.new_app_widget);
        serve(app);
        // the widget's list: today's two lessons of the student's class, by start time
        RemoteViewsService.RemoteViewsFactory rows = lessons(app);
        assertEquals(2, rows.getCount());
        View first = rows.getViewAt(0).apply(app, null);
        assertEquals("Calculus", ((TextView) first.findViewById(R.id.tv_widget_course_name)).getText().toString());
        assertEquals("08:00-09:40", ((TextView) first.findViewById(R.id.tv_widget_course_time)).getText().toString());

        // the user logs out in the settings: the widget is told, no longer loads her lessons and asks to log in
        Activity settings = MeScreens.tap(MeScreens.meTab(), R.id.my_setting);
        AppRunner.tap(settings.findViewById(R.id.rl_logout));
        AppRunner.tap(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录"));
        shadowOf(Looper.getMainLooper()).idle();
        // the system hands the widget a broadcast that names it (its manifest entry lists only the widget updates)
        new NewAppWidget().onReceive(app, toWidget(app, "com.solrifen.widget.unlogin"));
        // it turns to its log-in face (Robolectric lays out no widget updated by provider) and stops loading lessons
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(CourseService.class.getName(), stopped.getComponent().getClassName());

        // the launcher's next update: the service finds no one logged in, and the widget keeps its log-in face
        int id = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, NewAppWidget.class))[0];
        shadowOf(AppWidgetManager.getInstance(app)).getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        View face = face(serve(app));
        assertEquals("the log-in face", View.VISIBLE, face.findViewById(R.id.ll_unlogin).getVisibility());
        assertEquals("the loading pane", View.GONE, face.findViewById(R.id.ll_loading).getVisibility());
        // its 刷新 while no one is logged in tells the widget so again
        shadowOf(app).clearBroadcastIntents();
        face.findViewById(R.id.refresh_btn).performClick(); // the face is laid out on no screen here
        new NewAppWidget().onReceive(app, toWidget(app, "com.solrifen.widget.refresh"));
        toWidget(app, "com.solrifen.widget.unlogin");

        // another student taps it and logs in with her school account: the widget is told and shows her lessons
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the log-in page the logout opened
        }
        face.findViewById(R.id.ll_unlogin).performClick();
        AppRunner.tap(AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.tv_login_student_num));
        // the school chooser goes straight to the log-in page of the school the phone was last used at
        AppRunner.start(AppRunner.awaitStartedActivity(10000));
        shadowOf(app).clearBroadcastIntents();
        SchoolAccountLoginTest.logInOnSchoolPage(AppRunner.start(AppRunner.awaitStartedActivity(10000)), "Northfield University", "2021004", "pass1004");
        new NewAppWidget().onReceive(app, toWidget(app, "com.solrifen.widget.logined"));
        serve(app);
        rows = lessons(app);
        assertEquals(1, rows.getCount());
        assertEquals("Botany", ((TextView) rows.getViewAt(0).apply(app, null).findViewById(R.id.tv_widget_course_name)).getText().toString());
    }

    /** Runs the course service the widget started and hands the widget what the service sends it; that widget. */
    private static NewAppWidget serve(Application app) throws InterruptedException {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(CourseService.class.getName(), started.getComponent().getClassName());
        shadowOf(app).clearBroadcastIntents();
        Robolectric.buildService(CourseService.class, started).create().startCommand(0, 1);
        NewAppWidget widget = new NewAppWidget();
        widget.onReceive(app, toWidget(app, null));
        return widget;
    }

    /** The broadcast (of the action, or any) that names the widget, once sent. */
    private static Intent toWidget(Application app, String action) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ((action == null || action.equals(sent.getAction())) && sent.getComponent() != null
                        && NewAppWidget.class.getName().equals(sent.getComponent().getClassName())) {
                    return sent;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the widget was told nothing" + (action == null ? "" : " (" + action + ")"));
    }

    /** The widget's list, as the launcher asks its service for it. */
    private static RemoteViewsService.RemoteViewsFactory lessons(Application app) {
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(MyRemoteViewsService.class).create().get()
                .onGetViewFactory(new Intent(app, MyRemoteViewsService.class));
        rows.onCreate();
        return rows;
    }

    /** The face the widget handed the launcher (Robolectric lays out no widget updated by provider), laid out. */
    private static View face(NewAppWidget widget) throws Exception {
        Field views = NewAppWidget.class.getDeclaredField("views");
        views.setAccessible(true);
        return ((RemoteViews) views.get(widget)).apply(RuntimeEnvironment.getApplication(), null);
    }
}
