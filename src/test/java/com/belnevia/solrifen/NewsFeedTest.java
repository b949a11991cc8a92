package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the school news page lists the school's channels and each channel's articles. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void schoolNewsShowsChannelTabsAndEachChannelsArticles() throws Exception {
        LoggedIn.user("13800000001");
        UrlRouter.openSchoolNews(RuntimeEnvironment.getApplication(), 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        Activity screen = AppRunner.start(intent);

        ViewPager pages = screen.findViewById(R.id.news_page);
        long end = System.currentTimeMillis() + 10000;
        while (pages.getAdapter() == null && System.currentTimeMillis() < end) {
            idle();
        }
        PagerAdapter adapter = pages.getAdapter();
        assertNotNull("no channels arrived", adapter);
        assertEquals(Arrays.asList("推荐", "Campus News", "Notices"), ViewTexts.of(screen.findViewById(R.id.news_tab)));

        // the recommend tab: all of the school's news, newest first; a channel tab: its own articles
        assertEquals(Arrays.asList("Exam timetable published", "New science building opens in spring"), titles(adapter, 0));
        assertEquals(Arrays.asList("New science building opens in spring"), titles(adapter, 1));
        assertEquals(Arrays.asList("Exam timetable published"), titles(adapter, 2));
    }

    /** The article titles a page lists once its reply has arrived. */
    private static List<String> titles(PagerAdapter adapter, int page) throws InterruptedException {
        RecyclerView list = ((FragmentPagerAdapter) adapter).getItem(page).getView().findViewById(R.id.rv_list);
        long end = System.currentTimeMillis() + 10000;
        List<String> titles = ViewTexts.of(list, R.id.tv_recommend_title);
        while (titles.isEmpty() && System.currentTimeMillis() < end) {
            idle();
            titles = ViewTexts.of(list, R.id.tv_recommend_title);
        }
        return titles;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
