package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.homepage.HomePageActivity;
import com.belnevia.solrifen.user.homepage.circle.HomePageCircleFragment;
import com.belnevia.widget.gallery.PhotoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's home page (HomePageActivity) shows the profile and stats from v6/user/mainPage, the photo wall's pictures, and the posts, pictures too; a tip from it (打赏), once a day, and its tippers. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
        CampusServer.data().user("u1002").remove("backgroundImg");
    }

    @Test
    public void visitingATeachersPageShowsHisNameAndPostsAndCountsTheVisit() throws Exception {
        // his photo wall (what the profile screen stores as backImg)
        CampusServer.data().user("u1002").addProperty("backgroundImg", "/static/photos/b1.jpg,/static/photos/b2.jpg");
        // his post in the school circle, its author's name
        Activity circle = circleAs("13800000001", "Northfield Circle");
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
        // and those with one, two and four pictures, each with its pictures
        View list = feed;
        AppRunner.await(() -> AppRunner.pictures(list, "The new lab bench is ready.") == 1
                && AppRunner.pictures(list, "Field trip photos, part one.") == 2
                && AppRunner.pictures(list, "Posters from the science fair.") == 4);
        // not followed yet; the visit was reported before the stats were read
        assertTrue(texts.toString(), texts.contains("关注"));
        assertEquals(String.valueOf(CampusServer.data().visitorsOf("u1002").size()), visits.getText().toString());
        assertTrue(CampusServer.data().visitorsOf("u1002").size() >= 1);
        // the photo wall's strip, its photos loaded: a tap on the second photo shows it full size
        RecyclerView album = page.findViewById(R.id.recycler_album);
        AppRunner.await(() -> album.getChildCount() == 2
                && AppRunner.find(album.getChildAt(0), ImageView.class).getDrawable() instanceof BitmapDrawable
                && AppRunner.find(album.getChildAt(1), ImageView.class).getDrawable() instanceof BitmapDrawable);
        AppRunner.tap(album.getChildAt(1));
        Intent photo = AppRunner.awaitStartedActivity(5000);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra(PhotoActivity.IMAGE_POSITION, -1));
        // the topic he created, under the photos (v3/crossTalk/getTalkByUserId): a tap opens it
        TextView topic = page.findViewById(R.id.talk_name);
        AppRunner.await(() -> "#Exam week#".contentEquals(topic.getText()));
        AppRunner.tap(page.findViewById(R.id.relative_talk_circle));
        assertEquals("talk_exam", AppRunner.awaitStartedActivity(5000).getStringExtra("topic_id"));
    }

    @Test
    public void aTipFromBensPageListsAdaAsHisTipperAndASecondTipThatDayIsRefused() throws Exception {
        int mine = CampusServer.data().coinsOf("u1001");
        int his = CampusServer.data().coinsOf("u1002");
        Activity circle = circleAs("13800000001", "Northfield Circle");
        Activity before = authorsPage(circle, "Office hours moved to Thursday.", "Ben Teacher");
        Activity page = authorsPage(circle, "Office hours moved to Thursday.", "Ben Teacher");
        AppRunner.tap(page.findViewById(R.id.ll_page_reward));
        AppRunner.await(() -> "已赏".contentEquals(((TextView) page.findViewById(R.id.home_page_reward_tv)).getText()));
        assertEquals(mine - 1, CampusServer.data().coinsOf("u1001"));
        assertEquals(his + 1, CampusServer.data().coinsOf("u1002"));

        // opened again, his page shows the tip, and 共2人打赏 lists Ada above Cleo, who tipped him before (grade 2020)
        Activity again = authorsPage(circle, "Office hours moved to Thursday.", "Ben Teacher");
        assertEquals("已赏", ((TextView) again.findViewById(R.id.home_page_reward_tv)).getText().toString());
        TextView tippers = again.findViewById(R.id.reward_info_tv);
        assertEquals("共2人打赏", tippers.getText().toString());
        AppRunner.tap(tippers);
        View list = AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.rv_reward);
        AppRunner.await(() -> ViewTexts.of(list).contains("Cleo Student"));
        assertEquals(Arrays.asList("Ada Student", "Cleo Student"), ViewTexts.of(list, R.id.tv_name));
        assertEquals(Arrays.asList("21级 Computer Science", "20级 Biology"), ViewTexts.of(list, R.id.tv_user_info));

        // the page opened before the tip still offers 打赏; the server refuses a second tip that day
        AppRunner.tap(before.findViewById(R.id.ll_page_reward));
        assertEquals("你已经打赏过Ta了", TaoMarketTest.awaitBubble(before));
        assertEquals(mine - 1, CampusServer.data().coinsOf("u1001"));
    }

    @Test
    public void aTipFromAStudentWithoutCoinsIsRefused() throws Exception {
        // Eli tips Cleo, from her post in their school's circle
        Activity page = authorsPage(circleAs("13800000108", "Lakeside Circle"), "Regatta on Saturday, come and cheer!", "Cleo Student");
        AppRunner.tap(page.findViewById(R.id.ll_page_reward));
        assertEquals("今币不足", TaoMarketTest.awaitBubble(page));
        assertEquals("打赏", ((TextView) page.findViewById(R.id.home_page_reward_tv)).getText().toString());
    }

    /** The user of the mobile logged in, the launcher started and the circle tab (named after the school's circle) tapped. */
    private static Activity circleAs(String mobile, String tab) throws Exception {
        LoggedIn.user(mobile);
        MyProfile.fetchAndStore();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return CircleTest.circleTab(AppRunner.awaitStartedActivity(10000), tab);
    }

    /** The author's page from the post on the circle tab, once it shows the author and the stats. */
    private static Activity authorsPage(Activity circle, String post, String author) throws Exception {
        Activity page = CircleTest.authorsPage(circle, post);
        TextView visits = page.findViewById(R.id.visit_num);
        AppRunner.await(() -> visits.getText().length() > 0 && AppRunner.texts(page).contains(author));
        return page;
    }
}
