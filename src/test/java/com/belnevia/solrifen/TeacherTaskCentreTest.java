/*
 * A Robolectric walk through the older edition's task centre, run against the CampusServer that
 * the class starts once. From the 消息 tab's 待办事务 the test checks the to-do list, then opens the
 * done list and the flow trace from the same screen, and finally opens one flow's progress steps.
 * assertForm checks each row it taps: the row must start BrowsePageActivity with a url that the
 * server answers with HTTP 200.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school's task centre (taskUrl) lists what is to do, and apart from it what is done and the flows traced; rows open their forms. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTaskCentreTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void taskCentreListsToDoThenDoneApart() throws Exception {
        // the older set's 消息 tab, then its to-do row
        HomeActivity home = Teacher.home(TeacherHomeTest.OLDER_EDITION);
        // In the older edition, tab index 2 is the 消息 tab, which holds the 待办事务 row.
        Teacher.tab(home, 2);
        Teacher.click(home.findViewById(R.id.fl_home_content), "待办事务");
        Activity trans = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View todo = trans.findViewById(R.id.rv_todo_task);
        AppRunner.waitFor(() -> ViewTexts.of(todo).contains("Lab access: Cleo Student"), 10000);
        assertTrue(ViewTexts.of(todo).toString(), ViewTexts.of(todo).contains("Lab access: Cleo Student"));
        // "field trip" is done, so it has to appear only in the done list opened below.
        assertFalse(ViewTexts.of(todo).toString(), ViewTexts.of(todo).contains("Lab access: field trip"));
        // a logged-in teacher sees no guest texts
        assertFalse(AppRunner.texts(trans).toString(), AppRunner.texts(trans).contains("登录"));
        // the to-do row opens its form, a page the server serves
        Teacher.click(todo, "Lab access: Cleo Student");
        assertForm(AppRunner.awaitStartedActivity(5000));

        // The trans activity is still alive after the form was opened, so its other entries are
        // tapped directly.
        AppRunner.tap(trans.findViewById(R.id.ll_flow_done));
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity done = AppRunner.start(opened);
        View rows = done.findViewById(R.id.rv_process_trace);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Lab access: field trip"), 10000);
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains("Lab access: field trip"));
        Teacher.click(rows, "Lab access: field trip");
        assertForm(AppRunner.awaitStartedActivity(5000));

        // 流程跟踪: the flow he applied for, then who dealt with it and, last, its end (mark and date)
        AppRunner.tap(trans.findViewById(R.id.ll_flow_trace));
        Activity trace = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View flows = trace.findViewById(R.id.rv_process_trace);
        AppRunner.waitFor(() -> ViewTexts.of(flows).contains("Lab access: bird survey"), 10000);
        Teacher.click(flows, "Lab access: bird survey");
        Activity progress = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View steps = progress.findViewById(R.id.rv_process_trace);
        AppRunner.waitFor(() -> ViewTexts.of(steps).contains("Booked"), 10000);
        assertTrue(ViewTexts.of(steps).toString(), ViewTexts.of(steps).containsAll(Arrays.asList("Booked", "已办结")));
        View end = AppRunner.rowOf(steps, "已办结");
        // The finish row shows the time above the date in one TextView, joined by a newline, for
        // example "09:30\n2026/10/20".
        assertEquals(ViewTexts.of(end).toString(), "09:30\n2026/10/20", ((TextView) end.findViewById(R.id.tv_date)).getText().toString());
        // getCreatedFromResId tells which drawable resource made the index background, so the last
        // step is checked to use the finish marker.
        assertEquals(R.drawable.process_finish, shadowOf(end.findViewById(R.id.tv_index).getBackground()).getCreatedFromResId());
    }

    private static void assertForm(Intent page) throws Exception {
        assertNotNull(page);
        // Only the target class name is compared, so the intent must name an explicit component.
        assertEquals(BrowsePageActivity.class.getName(), page.getComponent().getClassName());
        HttpURLConnection form = (HttpURLConnection) new URL(page.getStringExtra("url")).openConnection();
        // getResponseCode really sends the request; the url is the failure message, so a failing
        // run shows which page was refused.
        assertEquals(page.getStringExtra("url"), 200, form.getResponseCode());
    }
}
