package com.belnevia.solrifen;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.home.TeacherMainFragment;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 74: a teacher starts the app and lands on the AMP3 main page. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMainTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void teacherMainPageShowsHeadlines() throws Exception {
        HomeActivity home = Teacher.home();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content);
        assertTrue(String.valueOf(shown), shown instanceof TeacherMainFragment);
        View news = home.findViewById(R.id.rv_news);
        AppRunner.waitFor(() -> ViewTexts.of(news).contains("Library opens late during exam week"), 10000);
        List<String> texts = ViewTexts.of(news);
        assertTrue(texts.toString(), texts.indexOf("Library opens late during exam week") < texts.indexOf("Exam week timetable published"));
        assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).contains("通讯录"));
    }
}
