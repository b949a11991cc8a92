package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.plus.ui.coin.MyCoinActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.bean.CompleteProfileTip;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coins earned for a task are paid once and show in the user's coin record. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** A completed profile and a like from a post's detail pay their tasks' coins once; the coin records (Me tab, 今币) list them. */
    @Test
    public void taskRewardsShowAndAreListedInTheCoinRecords() throws Exception {
        LoggedIn.user("13800000001");
        assertEquals(20, completeProfile());
        assertEquals(0, completeProfile());

        // Ada likes Ben's post in the school circle: the daily like task's coin shows
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity circle = CircleTest.circleTab(AppRunner.awaitStartedActivity(10000));
        RecyclerView posts = CircleTest.circleList(circle);
        CircleTest.feedTexts(posts, "Office hours moved to Thursday.");
        Activity post = CircleTest.openDetail(posts, "Office hours moved to Thursday.");
        AppRunner.await(() -> "赞".contentEquals(((TextView) post.findViewById(R.id.praise_tv)).getText()));
        AppRunner.tap(post.findViewById(R.id.praise_ll));
        assertEquals("1", TaoMarketTest.awaitWindowText(post, R.id.today_coin_num));

        // she posts from the circle: the daily post task's coins show there once the post is out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.tap(circle.findViewById(R.id.release_circle));
        Activity publish = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        ((EditText) publish.findViewById(R.id.publish_content)).setText("Desk lamp to give away.");
        CircleTest.agree(publish);
        View send = ((TitleBar) publish.findViewById(R.id.title_bar)).getRightView();
        AppRunner.await(send::isClickable);
        AppRunner.tap(send);
        assertEquals("5", TaoMarketTest.awaitWindowText(circle, R.id.today_coin_num));

        Activity me = MeScreens.meTab();
        TextView score = me.findViewById(R.id.tv_score);
        AppRunner.await(() -> score.length() > 0);
        Activity coins = MeScreens.tap(me, R.id.ll_score);
        List<String> names = TopicFollowTest.await(coins.findViewById(R.id.coin_rcv), R.id.item_name_tv, "点赞");
        List<String> nums = ViewTexts.of(coins.findViewById(R.id.coin_rcv), R.id.item_num_tv);
        assertEquals("+1今币", nums.get(names.indexOf("点赞")));
        assertEquals("+20今币", nums.get(names.indexOf("完善个人资料")));
    }

    /** Turned on its side, the coin screen is made again and its record page with it. */
    @Test
    public void theCoinRecordsShowAgainWhenThePhoneTurns() throws Exception {
        LoggedIn.user("13800000108");
        Activity me = MeScreens.meTab();
        TextView score = me.findViewById(R.id.tv_score);
        AppRunner.await(() -> score.length() > 0);
        AppRunner.tap(me.findViewById(R.id.ll_score));
        ActivityController<MyCoinActivity> coins = Robolectric.buildActivity(MyCoinActivity.class, AppRunner.awaitStartedActivity(10000)).setup();
        coins.recreate();
        AppRunner.await(() -> AppRunner.texts(coins.get()).contains("你还没有今币哦~"));
    }

    @Test
    public void theCoinRankingListsTheSchoolsUsersByCoins() throws Exception {
        List<String> names = TopicFollowTest.await(ranking("13800000001"), R.id.tv_name, "Ada Student");
        // Ben starts with the most coins; Cleo is of another school
        assertEquals("Ben Teacher", names.get(0));
        assertTrue(names.toString(), names.contains("Ada Student") && !names.contains("Cleo Student"));

        // no one at Cleo's school has coins yet: her ranking says there is nothing to show
        LoggedIn.clear();
        View herList = ranking("13800000003");
        AppRunner.waitFor(() -> AppRunner.findText(herList, "暂无数据") != null, 10000);
        AppRunner.onScreen(AppRunner.findText(herList, "暂无数据"));
    }

    /** Logs the user in and opens the coin screen's 财富排行榜 tab; gives the ranking's list. */
    private static View ranking(String mobile) throws Exception {
        LoggedIn.user(mobile);
        FragmentActivity coins = (FragmentActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MyCoinActivity.class));
        View tab = AppRunner.findText(coins.getWindow().getDecorView(), "财富排行榜");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        AppRunner.tap(tab);
        AppRunner.drawFrames(coins.getWindow().getDecorView());
        return coins.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.coin_rcv);
    }

    /** A course page studied for five seconds pays its daily coins once, and they count towards my level. */
    @Test
    public void theLearningRewardRaisesMyLevel() throws Exception {
        // Ben: 120 coins earned so far, level 2
        LoggedIn.user("13800000002");
        Activity home = AppRunner.startHome();
        String url = System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "h5/study/coursedetail?id=c1";
        for (int visit = 0; visit < 2; visit++) {
            BrowsePageActivity.open("Course", url);
            Activity course = AppRunner.start(AppRunner.awaitStartedActivity(10000));
            // Robolectric's web view loads no page, so nothing calls onPageFinished: the test does, as the page would
            WebView page = CordovaPage.find(course.getWindow().getDecorView());
            shadowOf(page).getWebViewClient().onPageFinished(page, url);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            AppRunner.waitFor(() -> CampusServer.data().coinsOf("u1002") > 120, 3000);
        }
        assertEquals(125, CampusServer.data().coinsOf("u1002"));

        UrlRouter.handleMampUrl(home, "mamp://level");
        Activity level = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.waitFor(() -> AppRunner.texts(level).contains("25/100成长值，升级还需75成长值"), 10000);
        assertTrue(AppRunner.texts(level).toString(), AppRunner.texts(level).containsAll(Arrays.asList("LV2", "25/100成长值，升级还需75成长值")));
    }

    /** The coins HomePageActivity.completeProfile is paid for a complete profile. */
    private static int completeProfile() throws InterruptedException {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("opType", "COMPLETE_USER_INFO");
        final AtomicReference<CompleteProfileTip> tip = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.scoreOperation(map), new ApiObserver<CompleteProfileTip>() {
            @Override
            public void onNextDo(CompleteProfileTip t) {
                tip.set(t);
            }
        });
        LoggedIn.await(tip);
        return tip.get().getScore();
    }
}
