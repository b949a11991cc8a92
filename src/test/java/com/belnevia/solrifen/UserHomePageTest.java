package com.belnevia.solrifen;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.homepage.HomePageActivity;
import com.belnevia.solrifen.user.homepage.circle.HomePageCircleFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: another user's home page (HomePageActivity) shows the profile and stats from v6/user/mainPage. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void visitingATeachersPageShowsHisNameAndPostsAndCountsTheVisit() throws Exception {
        LoggedIn.user("13800000001");
        MyProfile.fetchAndStore();
        // his post in the school circle, its author's name
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity circle = CircleTest.circleTab(AppRunner.awaitStartedActivity(10000));
        HomePageActivity page = (HomePageActivity) CircleTest.authorsPage(circle, "Office hours moved to Thursday.");
        TextView visits = page.findViewById(R.id.visit_num);
        View feed = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageCircleFragment) {
                feed = f.getView().findViewById(R.id.rv_list);
            }
        }

        long end = System.currentTimeMillis() + 10000;
        while ((!ViewTexts.of(feed).contains("Office hours moved to Thursday.") || visits.getText().length() == 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        List<String> texts = AppRunner.texts(page);
        assertTrue(texts.toString(), texts.contains("Ben Teacher"));
        // his posts, under the profile
        assertTrue(ViewTexts.of(feed).toString(), ViewTexts.of(feed).contains("Office hours moved to Thursday."));
        // not followed yet; the visit was reported before the stats were read
        assertTrue(texts.toString(), texts.contains("关注"));
        assertEquals(String.valueOf(CampusServer.data().visitorsOf("u1002").size()), visits.getText().toString());
        assertTrue(CampusServer.data().visitorsOf("u1002").size() >= 1);
    }
}
