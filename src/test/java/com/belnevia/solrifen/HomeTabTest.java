package com.belnevia.solrifen;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the home tab (FeatureFragment with RecommendPresenter) shows the school's apps, news and market card. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void homeTabShowsMyAppsAndRecommendedNews() throws Exception {
        LoggedIn.user("13800000001");
        HomeActivity home = (HomeActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        RecyclerView feed = home.findViewById(R.id.rv_list);

        List<String> texts = ViewTexts.of(feed);
        long end = System.currentTimeMillis() + 10000;
        while (!texts.contains("Exam timetable published") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            texts = ViewTexts.of(feed);
        }
        // the student's apps, not the teachers'; the school's news and the platform's picks
        assertTrue(texts.toString(), texts.contains("My Grades"));
        assertTrue(texts.toString(), texts.contains("Library"));
        assertFalse(texts.toString(), texts.contains("Payroll"));
        assertTrue(texts.toString(), texts.contains("Exam timetable published"));
        assertTrue(texts.toString(), texts.contains("Rowing team wins the regional cup"));

        // the market card: the items on sale at the school (v6/api/maker/cardList)
        for (int i = 0; i < feed.getAdapter().getItemCount() && !ViewTexts.of(feed).contains("Calculus textbook, 2nd edition"); i++) {
            feed.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ViewTexts.of(feed).toString(), ViewTexts.of(feed).contains("Calculus textbook, 2nd edition"));
    }
}
