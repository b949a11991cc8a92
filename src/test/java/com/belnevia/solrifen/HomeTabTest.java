package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab the launcher opens (FeatureFragment with RecommendPresenter)
 * shows the school's apps, news, market card, PK card and poster card; a market item and the poster open their pages.
 */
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
    public void homeTabShowsMyAppsNewsAndCardsAndAMarketItemOpens() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = AppRunner.startHome();
        RecyclerView feed = home.findViewById(R.id.rv_list);
        AppRunner.waitFor(() -> ViewTexts.of(feed).contains("Calculus textbook, 2nd edition") && ViewTexts.of(feed).contains("North canteen"));

        // the student's apps, not the teachers'; the platform's picked news; the market and PK cards
        List<String> texts = ViewTexts.of(feed);
        assertTrue(texts.toString(), texts.contains("My Grades"));
        assertTrue(texts.toString(), texts.contains("Library"));
        assertFalse(texts.toString(), texts.contains("Payroll"));
        assertTrue(texts.toString(), texts.contains("Rowing team wins the regional cup"));
        assertTrue(texts.toString(), texts.contains("New science building opens in spring"));
        assertTrue(texts.toString(), texts.contains("North canteen"));
        assertTrue(texts.toString(), texts.contains("Library week"));

        // a market item opens the market's page of that item (the card link's h5OpenUrl)
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        // scrolled down to the market card, with the list at its own size again (ViewTexts read it at full height)
        feed.scrollToPosition(feed.getChildAdapterPosition(AppRunner.rowOf(feed, "Calculus textbook, 2nd edition")));
        shadowOf(Looper.getMainLooper()).idle();
        View item = AppRunner.findText(feed, "Calculus textbook, 2nd edition");
        while (item.getId() != R.id.common_tao_item) {
            item = (View) item.getParent();
        }
        // with its seller's name
        assertEquals("Ben Teacher", ((TextView) item.findViewById(R.id.tao_seller_name)).getText().toString());
        AppRunner.tap(item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowsePageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/market/product/t1"));

        // the card's 更多 opens the market's page, which (with the web view's cookies) lists the items on sale at her school only
        AppRunner.tap(feed.findViewById(R.id.rl_second_hand_more));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        URL market = new URL(new URL(System.getProperty(CampusServer.SERVER_URL_PROPERTY)), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        URLConnection list = market.openConnection();
        list.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(market.toString()));
        String html = new String(list.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Calculus textbook, 2nd edition") && !html.contains("Rowing gloves"));

        // the title bar's Boya button (the school's robot is on) opens the Boya page
        AppRunner.tap(home.findViewById(R.id.iv_boya));
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("mobile/index.html"));

        // the school's poster card (mamp://showAdCard) opens its link
        ViewTexts.of(feed);
        feed.scrollToPosition(feed.getChildAdapterPosition(AppRunner.rowOf(feed, "Library week")));
        shadowOf(Looper.getMainLooper()).idle();
        AppRunner.tap(AppRunner.rowOf(feed, "Library week"));
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowsePageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/apps/library"));
    }
}
