/*
 * Tests the AMP3 main page that a Teacher.home() login reaches, where HomeActivity must show
 * TeacherMainFragment. The first test waits for the headline list, the banner, the care cards and
 * the work cards in turn. It taps each one and compares the url extra of the started Intent with a
 * path under the CampusServer base address. The second test goes through the main page's search.
 * The server starts once for the class and the login is cleared after every test.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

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

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A teacher starts the app and lands on the AMP3 main page. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMainTest {

    @BeforeClass
    public static void startServer() {
        // Started once, before any test of the class; both tests load their lists and pages from
        // it.
        CampusServer.start();
    }

    @After
    public void logOut() {
        // Runs after every test, failed ones too, so each test begins with its own Teacher.home
        // login.
        LoggedIn.clear();
    }

    @Test
    public void teacherMainPageShowsHeadlinesAndMyCareCards() throws Exception {
        HomeActivity home = Teacher.home();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content);
        assertTrue(String.valueOf(shown), shown instanceof TeacherMainFragment);
        View news = home.findViewById(R.id.rv_news);
        AppRunner.waitFor(() -> ViewTexts.of(news).contains("Library opens late during exam week"), 10000);
        List<String> texts = ViewTexts.of(news);
        // indexOf returns -1 for a missing text. If the first headline is at 0 and the second is
        // missing, 0 < -1 is false, so a missing second headline fails too.
        assertTrue(texts.toString(), texts.indexOf("Library opens late during exam week") < texts.indexOf("Exam week timetable published"));
        assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).contains("通讯录"));

        // the school's banner opens its page
        View bannerPages = home.findViewById(R.id.bannerViewPager);
        // The banner's pages are built after loading, so the test waits until some ImageView
        // exists inside bannerViewPager and then taps the one that find returns.
        AppRunner.await(() -> AppRunner.find(bannerPages, ImageView.class) != null);
        AppRunner.tap(AppRunner.find(bannerPages, ImageView.class));
        assertEquals(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/open-day", AppRunner.awaitStartedActivity(5000).getStringExtra("url"));

        // the teacher's care card: today's course, which opens its page
        View cards = home.findViewById(R.id.id_user_card_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(cards).contains("Data Structures"), 10000);
        assertTrue(ViewTexts.of(cards).toString(), ViewTexts.of(cards).containsAll(Arrays.asList("今日课程", "Lecture 12: hash tables", "10:00-11:40", "Room 204")));
        // The wait ends only when the count is exactly 2, so the card is tapped only after both
        // icons beside Room 204 have loaded.
        AppRunner.await(() -> AppRunner.pictures(cards, "Room 204") == 2); // its time and place icons
        Teacher.click(cards, "Lecture 12: hash tables");
        Intent page = AppRunner.awaitStartedActivity(5000);
        assertEquals(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/timetable", page.getStringExtra("url"));

        // the work cards under my services (待办, 待阅, 我发起的) open their pages
        View workCards = home.findViewById(R.id.rv_card);
        AppRunner.waitFor(() -> ViewTexts.of(workCards).contains("待阅"), 10000);
        Teacher.click(workCards, "待阅");
        Intent toRead = AppRunner.awaitStartedActivity(5000);
        // The message-bearing assertNotNull fails before getStringExtra would be called on a null
        // Intent.
        assertNotNull("the 待阅 card opened nothing", toRead);
        assertEquals(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/to-read", toRead.getStringExtra("url"));
    }

    /** The main page's search finds a headline by a word of it, shown under the bar, and opens its page. */
    @Test
    public void searchFindsAHeadlineThatOpensItsPage() throws Exception {
        HomeActivity home = Teacher.home();
        // The query is a single word of the headline, so the headline is found by part of its
        // title.
        Activity search = Teacher.search(home.findViewById(R.id.ll_search), "Library");
        View headlines = search.findViewById(R.id.ll_headline_result);
        AppRunner.waitFor(() -> ViewTexts.of(headlines).contains("Library opens late during exam week"), 10000);
        Teacher.click(headlines, "Library opens late during exam week");
        // Only the url extra of the started Intent is compared with the headline's page under the
        // server's apps/ path.
        assertEquals(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/library-hours", AppRunner.awaitStartedActivity(5000).getStringExtra("url"));
    }
}
