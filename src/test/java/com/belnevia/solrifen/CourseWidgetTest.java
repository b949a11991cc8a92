package com.belnevia.solrifen;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 110: the home-screen widget shows today's lessons from the school's timetable service. */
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

        // the launcher places the widget: it starts the course service
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(NewAppWidget.class, R.layout.new_app_widget);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(CourseService.class.getName(), started.getComponent().getClassName());

        // the service loads the timetable and hands it to the widget, which shows today's count
        Robolectric.buildService(CourseService.class, started).create().startCommand(0, 1);
        Intent update = null;
        long end = System.currentTimeMillis() + 10000;
        while (update == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.solrifen.widget.update".equals(sent.getAction())) {
                    update = sent;
                }
            }
        }
        assertNotNull(update);
        new NewAppWidget().onReceive(app, update);
        // the widget's list: today's two lessons of the student's class, by start time
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(MyRemoteViewsService.class).create().get()
                .onGetViewFactory(new Intent(app, MyRemoteViewsService.class));
        rows.onCreate();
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
        Intent told = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.solrifen.widget.unlogin".equals(sent.getAction()) && sent.getComponent() != null
                    && NewAppWidget.class.getName().equals(sent.getComponent().getClassName())) {
                told = sent;
            }
        }
        assertNotNull("the logout told the widget nothing", told);
        new NewAppWidget().onReceive(app, told);
        // it turns to its log-in face (Robolectric lays out no widget updated by provider) and stops loading lessons
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(CourseService.class.getName(), stopped.getComponent().getClassName());
    }
}
