package com.belnevia.solrifen;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.consult.activity.ConsultDetailActivity;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home's school news and app news groups with their 更多; the school news page lists the school's channels (Yiban among them) and their articles. */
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
    public void homeFeedsSchoolNewsOpensItsChannelsWithYiban() throws Exception {
        // a student of a school on the student edition: home shows the school's news and the app's picks, each with 更多
        LoggedIn.user("13800000003");
        Activity home = AppRunner.startHome();
        RecyclerView feed = home.findViewById(R.id.rv_list);
        AppRunner.await(() -> ViewTexts.of(feed).contains("Rowing team wins the regional cup"));
        ViewTexts.ownSize(feed);
        TextView more = feed.findViewById(R.id.tenant_more);
        assertEquals("更多", more.getText().toString());
        assertEquals("更多", ((TextView) feed.findViewById(R.id.cpdaily_more)).getText().toString());

        // the school news' 更多: the school's channels, Yiban among them
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the home screen opened on its own
        }
        AppRunner.tap(more);
        Activity screen = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        ViewPager pages = screen.findViewById(R.id.news_page);
        AppRunner.await(() -> pages.getAdapter() != null);
        PagerAdapter adapter = pages.getAdapter();
        assertEquals(Arrays.asList("推荐", "Lakeside News", "易班"), ViewTexts.of(screen.findViewById(R.id.news_tab)));
        assertEquals(Arrays.asList("Rowing team wins the regional cup"), titles(adapter, 1));
        // a row of the 推荐 page opens the article
        titles(adapter, 0);
        View recommended = ((FragmentPagerAdapter) adapter).getItem(0).getView().findViewById(R.id.rv_list);
        AppRunner.tap(AppRunner.rowOf(recommended, "Rowing team wins the regional cup"));
        assertEquals(ConsultDetailActivity.class.getName(), AppRunner.awaitStartedActivity(5000).getComponent().getClassName());

        // the Yiban tab lists Yiban's news
        HomeServicesTest.tap(screen, "易班");
        AppRunner.await(() -> {
            View page = ((FragmentPagerAdapter) adapter).getItem(2).getView();
            return page != null && ViewTexts.of(page.findViewById(R.id.rv_list)).contains("Yiban opens its winter reading month");
        });

        // back home, the app news' 更多: 校外资讯, the platform's picks of all schools; a row opens its article
        AppRunner.tap(feed.findViewById(R.id.cpdaily_more));
        Activity picks = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        View list = picks.findViewById(R.id.rv_list);
        AppRunner.await(() -> AppRunner.findText(list, "New science building opens in spring") != null);
        AppRunner.tap(AppRunner.rowOf(list, "New science building opens in spring"));
        assertEquals(ConsultDetailActivity.class.getName(), AppRunner.awaitStartedActivity(5000).getComponent().getClassName());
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
        ViewTexts.ownSize(list);
        return titles;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
