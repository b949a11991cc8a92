package com.belnevia.solrifen;

import android.widget.EditText;

import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 88: a light app follows a user, comments on a post, collects a link and works with the school's app list through the Cordova bridge. */
@RunWith(RobolectricTestRunner.class)
public class CordovaSocialTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void lightAppFollowsCommentsCollectsAndReadsTheApps() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");

        String focus = page.exec("CpdailyImpl", "toggleFocus", "[{\"userId\":\"u1002\",\"focus\":true}]");
        assertTrue(focus, focus.contains(",true,1,"));
        assertTrue(CordovaPage.serverData("v3/user/fans?userId=u1002").toString().contains("u1001"));

        String callbackId = page.call("CpdailyImpl", "startComment", "[{\"id\":\"f2\",\"placeHolder\":\"Say something\"}]");
        EditText input = page.activity.findViewById(R.id.bar_edit_text);
        assertEquals("Say something", input.getHint().toString());
        input.setText("See you at the library");
        page.activity.findViewById(R.id.bar_btn_send).performClick();
        String commented = page.await(callbackId);
        assertTrue(commented, commented.contains("\"content\":\"See you at the library\""));
        assertTrue(CordovaPage.serverData("v3/fresh/commentList/f2").toString().contains("See you at the library"));

        String link = "{\"title\":\"Exam timetable\",\"coverUrl\":\"\",\"linkUrl\":\"http://example.edu/exams\",\"portraitUrl\":\"\",\"displayName\":\"Ada\"}";
        String collected = page.exec("CpdailyImpl", "collectToCpdaily", "[" + link + "]");
        assertTrue(collected, collected.contains("[{\"id\":\"link1\"}]"));

        String apps = page.exec("CpdailyImpl", "getAppInfoByIds", "[{\"ids\":[\"app_library\",\"app_grades\"]}]");
        assertTrue(apps, apps.contains("Library") && apps.contains("My Grades"));
        page.call("CpdailyImpl", "addAlwaysUseService", "[\"app_library\"]");
        assertEquals("app_library", ApplicationOpenHelper.getRecentUseServiceList().get(0).getAppId());
        String mine = page.exec("CpdailyImpl", "mainAppListChange", "[]");
        assertTrue(mine, mine.contains("Library"));
    }
}
