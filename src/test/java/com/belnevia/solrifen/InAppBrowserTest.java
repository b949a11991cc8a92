/*
 * Opens links the way the app's lists do, through UrlRouter.openLink, and inspects the intent that
 * results. The tests check which screen it targets, which url it carries, and whether its
 * hasCordovaPermission extra gives the page the JavaScript bridge. Each test first logs the fixed
 * student in and starts the home screen, which openLink takes as its context; the teardown logs
 * out. The live-stream tests then start the player screen and follow its embedded web view through
 * the activity's lifecycle.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.activity.MuduVideoActivity;
import com.solrifen.pluginimpl.compplugin.OldPluginPublic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links from the app's pages open in the in-app browser, with the bridge only for the server's white list; live streams open the live page. */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserTest {

    /**
     * Set by logIn before every test; open() hands it to the router as the context.
     */
    private Activity home;

    @Before
    public void logIn() throws Exception {
        // Started before each test, ahead of the login that talks to it.
        CampusServer.start();
        LoggedIn.user("13800000001");
        home = AppRunner.startHome();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** The page that a link opens as the app's lists open it (UrlRouter.openLink with the white list). */
    private Intent open(String url) throws InterruptedException {
        UrlRouter.openLink(home, url, true, "资讯");
        // Returns the router's intent without starting it, so a test can read its extras or start
        // it itself.
        return AppRunner.awaitStartedActivity(10000);
    }

    @Test
    public void onlyLinksOnTheWhiteListGetTheBridge() throws Exception {
        Intent listed = open("https://news.school.invalid/north/open-day");
        assertEquals(BrowsePageActivity.class.getName(), listed.getComponent().getClassName());
        assertEquals("https://news.school.invalid/north/open-day", listed.getStringExtra("url"));
        // Defaults to false, so this passes only when the extra is set to true.
        assertTrue(listed.getBooleanExtra("hasCordovaPermission", false));
        // a host that only ends with the listed name's letters is not under it
        Intent offList = open("https://fakeschool.invalid/login");
        // Defaults to true here, so this passes only when the router sets the extra to false
        // explicitly.
        assertFalse(offList.getBooleanExtra("hasCordovaPermission", true));
        // Starting the off-list page shows the flag takes effect: no bridge interface is
        // registered on its web view.
        assertNull(shadowOf(CordovaPage.of(AppRunner.start(offList)).webView).getJavascriptInterface(OldPluginPublic.SERVICE_NAME));
        // The listed name appears only in the query string; the host alone decides, so no bridge
        // is given.
        assertFalse(open("https://elsewhere.example/?school.invalid").getBooleanExtra("hasCordovaPermission", true));
    }

    @Test
    public void aLiveStreamLinkOpensTheLivePlayer() throws Exception {
        String url = "https://mudu.tv/watch/4711";
        Intent intent = open(url);
        assertEquals(MuduVideoActivity.class.getName(), intent.getComponent().getClassName());
        Activity live = AppRunner.start(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup container = live.findViewById(R.id.container_view);
        // The player's web view is added to the container at run time, as its only child.
        assertEquals(1, container.getChildCount());
        assertEquals(url, ((tv.mudu.plyer.WebView) container.getChildAt(0)).getUrl());
        assertEquals(View.VISIBLE, live.findViewById(R.id.wave_view).getVisibility());
    }

    @Test
    public void theLiveStreamPausesWithItsScreenAndIsLetGoWhenItCloses() throws Exception {
        // Built through a controller instead of AppRunner.start, so the test can drive pause,
        // resume and destroy itself.
        ActivityController<MuduVideoActivity> live = Robolectric.buildActivity(MuduVideoActivity.class, open("https://mudu.tv/watch/4711")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup container = live.get().findViewById(R.id.container_view);
        WebView page = AppRunner.find(container, WebView.class);
        live.pause();
        // Pausing the screen must reach the embedded web view, or the stream would keep playing in
        // the background.
        assertTrue(shadowOf(page).wasOnPauseCalled());
        live.resume();
        assertTrue(shadowOf(page).wasOnResumeCalled());
        // Destroying is preceded by pause and stop, in lifecycle order. On destroy the web view is
        // destroyed and taken out of its container.
        live.pause().stop().destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
        // An empty container means the finished screen keeps no reference to the destroyed player
        // view.
        assertEquals(0, container.getChildCount());
    }
}
