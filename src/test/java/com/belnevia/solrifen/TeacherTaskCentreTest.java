package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 71: the school's task centre (taskUrl) lists what is to do, and apart from it what is done. */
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
        Teacher.tab(home, 2);
        Teacher.click(home.findViewById(R.id.fl_home_content), "待办事务");
        Activity trans = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View todo = trans.findViewById(R.id.rv_todo_task);
        AppRunner.waitFor(() -> ViewTexts.of(todo).contains("Lab access: Cleo Student"), 10000);
        assertTrue(ViewTexts.of(todo).toString(), ViewTexts.of(todo).contains("Lab access: Cleo Student"));
        assertFalse(ViewTexts.of(todo).toString(), ViewTexts.of(todo).contains("Lab access: field trip"));
        // a logged-in teacher sees no guest texts
        assertFalse(AppRunner.texts(trans).toString(), AppRunner.texts(trans).contains("登录"));

        trans.findViewById(R.id.ll_flow_done).performClick();
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity done = AppRunner.start(opened);
        View rows = done.findViewById(R.id.rv_process_trace);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Lab access: field trip"), 10000);
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains("Lab access: field trip"));
    }
}
