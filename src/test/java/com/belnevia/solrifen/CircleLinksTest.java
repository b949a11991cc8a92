package com.belnevia.solrifen;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22, 23, 24 and 32: a consult topic, a circle with its posts and notice, the hot list (the app's mamp:// links from home). */
@RunWith(RobolectricTestRunner.class)
public class CircleLinksTest {

    private Activity home;
    /** The screen the last link opened. */
    private Activity page;

    @Before
    public void logIn() throws Exception {
        CampusServer.start();
        LoggedIn.user("13800000001");
        home = AppRunner.startHome();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void theHotListRanksTheSchoolsUsers() throws Exception {
        List<String> texts = open("mamp://hotlist", "Ada Student");
        assertTrue(texts.toString(), texts.contains("Ben Teacher"));
        assertTrue(texts.toString(), !texts.contains("Cleo Student"));
    }

    @Test
    public void aCirclesHomePageShowsItsNameAndPostCountAndListsItsPosts() throws Exception {
        List<String> texts = open("mamp://circle/circle_sch_north", "Study group in room 204 tonight.");
        // the seed's three posts of the school, and any that other tests published meanwhile
        String count = texts.get(texts.indexOf("Northfield Circle") + 1).replaceAll(".* · (\\d+)条动态", "$1");
        assertTrue(texts.toString(), Integer.parseInt(count) >= 3);
        assertTrue(texts.toString(), texts.contains("Office hours moved to Thursday."));
        assertTrue("another school's post on the page", !texts.contains("Regatta on Saturday, come and cheer!"));
    }

    @Test
    public void aConsultTopicListsItsArticles() throws Exception {
        List<String> texts = open("mamp://consultTopic?topicId=t1", "New science building opens in spring");
        assertTrue(texts.toString(), !texts.contains("Exam timetable published"));
    }

    @Test
    public void theCirclesNoticeOpensFromItsHomePage() throws Exception {
        open("mamp://circle/circle_sch_north", "Circle rules");
        ((View) CircleTest.find(page.getWindow().getDecorView(), "Circle rules").getParent()).performClick();
        Activity notice = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        long end = System.currentTimeMillis() + 10000;
        while (!AppRunner.texts(notice).contains("Be kind, post about campus life, no advertising.") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("Circle rules", "Be kind, post about campus life, no advertising."), AppRunner.texts(notice));
    }

    /** Opens the link as the app does and gives the new screen's texts once one is expected. */
    private List<String> open(String url, String expected) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        UrlRouter.handleMampUrl(home, url);
        page = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        long end = System.currentTimeMillis() + 10000;
        while (!ViewTexts.of(page.getWindow().getDecorView()).contains(expected) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        List<String> texts = ViewTexts.of(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(expected));
        return texts;
    }
}
