package com.belnevia.solrifen;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.CpdailyShareActivity;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.login.MultiLoginFragment;
import com.belnevia.solrifen.server.CampusServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A consult topic, a circle's page with its posts and notice (tapped on the school circle feed, its tile showing its members), the hot list (its row on that feed); a link another app shares is posted, an empty post fails with 发布失败 and no coins. */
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
        // the school circle feed's hot list row (the school shows it), its title tapped
        View feed = schoolFeed();
        AppRunner.await(() -> feed.findViewById(R.id.rl_today_rank) != null && feed.findViewById(R.id.rl_today_rank).isShown());
        clearStarted();
        AppRunner.tap(feed.findViewById(R.id.rl_today_rank_left));
        page = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.await(() -> ViewTexts.of(page.getWindow().getDecorView()).contains("Ada Student"));
        List<String> texts = ViewTexts.of(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Ben Teacher"));
        assertTrue(texts.toString(), !texts.contains("Cleo Student"));
        // the podium's first place liked: its like icon takes its liked look once the server has the like, and counts it
        View like = page.findViewById(R.id.first_rank_praise_icon);
        AppRunner.tap(like);
        AppRunner.await(like::isSelected);
        assertEquals("1", ((TextView) page.findViewById(R.id.first_rank_praise_num)).getText().toString());
    }

    @Test
    public void aCirclesPageShowsItsNameAndListsItsPosts() throws Exception {
        // the circle tab's school feed, its row of the school's circles (topCircle), the school's circle tapped
        RecyclerView feed = (RecyclerView) schoolFeed();
        CircleTest.feedTexts(feed, "Study group in room 204 tonight.");
        // the feed scrolled to that row; its tile after its first entry (the media entry): the circle's name and its
        // members, the school's eight users (seed.json's users, accountUsers and classmates), on the screen
        View tile = circleTile(feed);
        AppRunner.onScreen(tile.findViewById(R.id.circle_name));
        AppRunner.onScreen(tile.findViewById(R.id.circle_people_num));
        assertEquals("8人", ((TextView) tile.findViewById(R.id.circle_people_num)).getText().toString());
        clearStarted();
        AppRunner.tap(tile);
        page = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.await(() -> ViewTexts.of(page.getWindow().getDecorView()).contains("Study group in room 204 tonight."));
        // its posts scrolled to as a finger would: only the one with a comment shows it, under its own text
        RecyclerView rows = page.findViewById(R.id.rv_list);
        for (String text : new String[]{"Posters from the science fair.", "Office hours moved to Thursday.", "Library opens until midnight during exam week."}) {
            View post = CircleTest.row(rows, text);
            boolean commented = text.startsWith("Office");
            assertEquals(text, commented, String.join(" ", ViewTexts.of(post)).contains("Thursday suits my lab group."));
            if (commented) {
                View comments = post.findViewById(R.id.lv_comment_list);
                AppRunner.onScreen(comments);
                int[] at = new int[2];
                int[] under = new int[2];
                post.findViewById(R.id.tv_content).getLocationOnScreen(at);
                comments.getLocationOnScreen(under);
                assertTrue(under[1] > at[1]);
            }
        }
        // the whole list laid out, as on a tall screen
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 20000);
        List<String> texts = ViewTexts.of(root);
        assertTrue(texts.toString(), texts.contains("Northfield Circle"));
        assertTrue(texts.toString(), texts.contains("Office hours moved to Thursday."));
        assertTrue("another school's post on the page", !texts.contains("Regatta on Saturday, come and cheer!"));

        // its title bar's publish icon: the user's circle to choose; 发布 without words only warns, with words posts there
        int posts = ShareTest.circlePosts("circle_sch_north").size();
        clearStarted();
        AppRunner.tap(page.findViewById(R.id.iv_publish_fresh));
        Activity publish = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.await(() -> ViewTexts.of(publish.findViewById(R.id.id_flowlayout)).contains("Northfield Circle"));
        AppRunner.tap(publish.findViewById(R.id.tv_publish));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ViewTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请写点内容吧！"));
        AppRunner.tap(AppRunner.findText(publish.findViewById(R.id.id_flowlayout), "Northfield Circle"));
        ((EditText) publish.findViewById(R.id.et_content)).setText("Bike found by the library, blue.");
        // two pictures picked from the gallery through 添加图片 show in the grid; the first removed by its delete
        GridView grid = publish.findViewById(R.id.gv_images);
        pickPicture(publish, grid, 8);
        File kept = pickPicture(publish, grid, 16);
        assertEquals(3, grid.getChildCount());
        AppRunner.tap(grid.getChildAt(0).findViewById(R.id.delete_btn));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        AppRunner.tap(publish.findViewById(R.id.tv_publish));
        assertTrue(publish.isFinishing());
        AppRunner.await(() -> PublishFreshManager.getInstance().getPublishFreshTaskMap().isEmpty());
        JsonArray stored = ShareTest.circlePosts("circle_sch_north");
        assertEquals(posts + 1, stored.size());
        // the post the server keeps carries the other picture, and only it
        String urls = "";
        for (JsonElement e : stored) {
            if ("Bike found by the library, blue.".equals(e.getAsJsonObject().get("content").getAsString())) {
                urls = e.getAsJsonObject().get("imgUrls").getAsString();
            }
        }
        assertTrue(urls, !urls.isEmpty() && !urls.contains(","));
        try (InputStream in = new URL(urls).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(kept.toPath()), in.readAllBytes()));
        }
        // its row in the 校内 feed shows it by the poster's head, in the middle size ("!tmiddle") the server sends for it: the
        // cell's bitmap is drawn from the picture decoded from the server's answer, the uploaded bytes (legacy graphics keep no pixels)
        AppRunner.await(() -> AppRunner.pictures(feed, "Bike found by the library, blue.") == 2);
        Bitmap shown = ((BitmapDrawable) AppRunner.find(AppRunner.rowOf(feed, "Bike found by the library, blue.").findViewById(R.id.user_nine_grid_view), ImageView.class).getDrawable()).getBitmap();
        String drawn = ((ShadowBitmap) Shadow.extract(shown)).getDescription();
        assertTrue(drawn, drawn.contains("\nBitmap for " + kept.length() + " bytes transformed"));
        // the circle's page, opened again from the school feed (laid out anew on coming back), lists it
        CircleTest.feedTexts(feed, "Study group in room 204 tonight.");
        clearStarted();
        AppRunner.tap(circleTile(feed));
        Activity again = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.await(() -> ViewTexts.of(again.getWindow().getDecorView()).contains("Bike found by the library, blue."));
    }

    /** Taps the grid's 添加图片 and picks a new size × size picture in the gallery; waits for its thumbnail in the grid. */
    private static File pickPicture(Activity publish, GridView grid, int size) throws Exception {
        CircleTest.gallery();
        AppRunner.tap(AppRunner.findText(grid, "添加图片"));
        shadowOf(Looper.getMainLooper()).idle();
        File picture = CircleTest.picked(publish, size, size);
        int cells = grid.getAdapter().getCount();
        AppRunner.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            ImageView thumbnail = grid.getChildCount() == cells ? grid.getChildAt(cells - 2).findViewById(R.id.iv_thumbnail) : null;
            return thumbnail != null && thumbnail.getDrawable() != null;
        });
        AppRunner.onScreen(grid.getChildAt(cells - 2));
        return picture;
    }

    /** The school circle's tile in the feed's row of circles, the feed scrolled to that row. */
    private static View circleTile(RecyclerView feed) {
        return AppRunner.rowOf(CircleTest.row(feed, "Northfield Circle").findViewById(R.id.circle_recycler), "Northfield Circle");
    }

    @Test
    public void aCirclesLinkByNameOpensItsPage() throws Exception {
        // the page of circle_sch_north: its title and its notice
        List<String> texts = open("mamp://circle?name=Northfield%20Circle", "Circle rules");
        assertTrue(texts.toString(), texts.contains("Northfield Circle"));
    }

    @Test
    public void aConsultTopicListsItsArticles() throws Exception {
        List<String> texts = open("mamp://consultTopic?topicId=t1", "New science building opens in spring");
        assertTrue(texts.toString(), !texts.contains("Exam timetable published"));
        // its article row tapped: the article's page, its text from the server
        AppRunner.tap(AppRunner.rowOf(page.findViewById(R.id.rv_list), "New science building opens in spring"));
        Activity article = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.await(() -> article.findViewById(R.id.consult_web_view) != null);
        String url = shadowOf((WebView) article.findViewById(R.id.consult_web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>New science building opens in spring</h1><p>News Office</p>"));
        }
    }

    @Test
    public void theCirclesNoticeOpensFromItsHomePage() throws Exception {
        open("mamp://circle/circle_sch_north", "Circle rules");
        AppRunner.tap(((View) AppRunner.findText(page.getWindow().getDecorView(), "Circle rules").getParent()));
        Activity notice = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.waitFor(() -> AppRunner.texts(notice).contains("Be kind, post about campus life, no advertising."));
        assertEquals(Arrays.asList("Circle rules", "Be kind, post about campus life, no advertising."), AppRunner.texts(notice));
    }

    @Test
    public void aLinkSharedFromAnotherAppIsPostedThroughThePublishPage() throws Exception {
        // with the circle tab open
        RecyclerView feed = (RecyclerView) schoolFeed();
        shareFromAnotherApp();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://guide.example/campus", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent opened = AppRunner.awaitStartedActivity(10000);
        String url = opened.getStringExtra("url");
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("publishFresh"));
        }
        // the page sends the user's words with the link through the bridge, as its script does
        CordovaPage page = CordovaPage.of(AppRunner.start(opened));
        // sent without words or link, the post fails; the circle keeps it, and its 重新发布 fails again: 发布失败, no coins
        page.exec("CpdailyImpl", "publishFresh", new JSONArray().put("{\"content\":\"\",\"customRes\":null}").toString());
        AppRunner.await(() -> {
            feed.measure(0, 0);
            feed.layout(0, 0, 720, 20000);
            return feed.findViewById(R.id.publish_try) != null && feed.findViewById(R.id.publish_try).isShown();
        });
        AppRunner.tap(feed.findViewById(R.id.publish_try));
        AppRunner.tap(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新发布"));
        assertEquals("发布失败", TaoMarketTest.awaitBubble(home));
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            assertNull("a coin bubble", window.findViewById(R.id.today_coin_num));
        }
        String fresh = "{\"content\":\"Worth reading before term starts\",\"customRes\":{\"linkUrl\":\"https://guide.example/campus\",\"title\":\"https://guide.example/campus\"}}";
        page.exec("CpdailyImpl", "publishFresh", new JSONArray().put(fresh).toString());
        AtomicReference<JsonObject> posted = new AtomicReference<>();
        AppRunner.waitFor(() -> {
            for (JsonElement e : ShareTest.circlePosts("circle_sch_north")) {
                if ("Worth reading before term starts".equals(e.getAsJsonObject().get("content").getAsString())) {
                    posted.set(e.getAsJsonObject());
                }
            }
            return posted.get() != null;
        });
        assertTrue("the shared link was not posted", posted.get() != null);
        assertEquals("https://guide.example/campus", posted.get().getAsJsonObject("customRes").get("linkUrl").getAsString());

        // the circle lists the post, the newest, with its link card (the row of the post that failed stays above it); a tap on the card opens the link
        CircleTest.feedTexts(feed, "Worth reading before term starts");
        ViewTexts.ownSize(feed);
        AtomicReference<View> card = new AtomicReference<>();
        AppRunner.await(() -> {
            feed.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < feed.getChildCount(); i++) {
                if (ViewTexts.of(feed.getChildAt(i)).contains("Worth reading before term starts")) {
                    card.set(feed.getChildAt(i).findViewById(R.id.linear_link));
                }
            }
            return card.get() != null;
        });
        clearStarted();
        AppRunner.tap(card.get());
        assertEquals("https://guide.example/campus", AppRunner.awaitStartedActivity(10000).getStringExtra("url"));
    }

    @Test
    public void aShareWhileLoggedOutOpensTheLogInPage() throws Exception {
        LoggedIn.clear();
        shareFromAnotherApp();
        Intent opened = AppRunner.awaitStartedActivity(10000);
        assertEquals(MultiLoginFragment.class.getName(), opened.getStringExtra(ContainerActivity.FRAGMENT_NAME));
    }

    /** Shares text with a link from another app, as the share sheet starts the app's share screen for it. */
    private void shareFromAnotherApp() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Campus guide").putExtra(Intent.EXTRA_TEXT, "Have a look https://guide.example/campus");
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo;
        assertEquals(CpdailyShareActivity.class.getName(), target.name);
        assertTrue(AppRunner.start(send.setClassName(target.packageName, target.name)).isFinishing());
    }

    /** The home screen's circle tab, its school page tapped: the page's feed. */
    private View schoolFeed() throws Exception {
        AppRunner.tap(((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        View tab = AppRunner.findText(home.getWindow().getDecorView(), "Northfield Circle");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        AppRunner.tap(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView().findViewById(R.id.rv_list);
    }

    private static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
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
