package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 81: the personal centre shows the teacher and, under my department, the colleagues. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPersonalTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void myDepartmentListsMyColleagues() throws Exception {
        HomeActivity home = Teacher.home();
        // the main page stores the teacher's AMP3 user info (TeacherMainPresenter.getLoginUserInfo)
        AppRunner.waitFor(() -> SystemManager.getInstance().getTeacherUserInfo() != null, 10000);
        Teacher.tab(home, 3);
        View personal = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView();
        assertEquals("Ben Teacher", ((TextView) personal.findViewById(R.id.tv_name)).getText().toString());

        personal.findViewById(R.id.rl_department).performClick();
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity dept = AppRunner.start(opened);
        View colleagues = dept.findViewById(R.id.id_group_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(colleagues).contains("Cora Teacher"), 10000);
        assertTrue(ViewTexts.of(colleagues).toString(), ViewTexts.of(colleagues).contains("Cora Teacher"));
    }

    @Test
    public void chatsOpenFromThePersonalCentre() throws Exception {
        HomeActivity home = Teacher.home();
        AppRunner.waitFor(() -> SystemManager.getInstance().getTeacherUserInfo() != null, 10000);
        Teacher.tab(home, 3);
        home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView().findViewById(R.id.rl_message).performClick();
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity chats = AppRunner.start(opened);
        assertTrue(AppRunner.texts(chats).toString(), AppRunner.texts(chats).contains("消息"));
        assertNotNull(chats.findViewById(R.id.rc_list));
    }
}
