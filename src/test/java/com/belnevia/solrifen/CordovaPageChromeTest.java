package com.belnevia.solrifen;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app sets and hides the page's title bar and opens a new window through the Cordova bridge. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPageChromeTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void lightAppSetsAndHidesItsTitleBarAndOpensAWindow() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");

        String titled = page.exec("JCpdaily", "setNavbarTitle", "[{\"title\":\"Card balance\"}]");
        assertTrue(titled, titled.contains(",true,1,"));
        assertTrue(page.exec("JCpdaily", "getAppInfo", "[{\"appKey\":\"" + page.authorise() + "\"}]").contains("\"version\":\"6.1.0\""));
        assertEquals("Card balance", ((TextView) page.activity.findViewById(R.id.main_title)).getText().toString());

        // a finger on the back arrow: the page that took the back button (setNavbarLeft) hears it and stays open
        String back = page.call("JCpdaily", "setNavbarLeft", "[{}]");
        page.touch(page.activity.findViewById(R.id.back_ll));
        assertTrue(String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript()).contains("\"" + back + "\",true,1,"));
        assertFalse(page.activity.isFinishing());

        page.call("UIImpl", "toggleNavBar", "[false]");
        assertEquals(View.GONE, page.activity.findViewById(R.id.browse_title_bar).getVisibility());

        String url = System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/history";
        page.call("JCpdaily", "openWindow", "[{\"url\":\"" + url + "\"}]");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowsePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));

        // on a page that leaves the back button alone, a finger on the arrow closes the page
        CordovaPage history = CordovaPage.of(AppRunner.start(next));
        history.touch(history.activity.findViewById(R.id.back_ll));
        assertTrue(history.activity.isFinishing());
    }
}
