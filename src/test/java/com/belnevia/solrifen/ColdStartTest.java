/*
 * With nobody signed in, a cold start through WelcomeActivity must open GuideActivity. The guide
 * must hold one page in bannerScroll for each entry of RES_IDS, and offer 登录. The campus server is
 * started once for the class.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @Test
    public void coldStartOnNewInstallReachesGuidePages() throws Exception {
        // No LoggedIn call comes before the boot, so the app starts as a new install.
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("the boot opened no screen", next);
        // A signed-out boot must route to the guide, not home.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is launched by hand, because Robolectric does not follow it.
        GuideActivity guide = (GuideActivity) AppRunner.start(next);
        ViewGroup pages = guide.findViewById(R.id.bannerScroll);
        // The page count is tied to RES_IDS, so adding an image there adds a page.
        assertEquals(guide.RES_IDS.length, pages.getChildCount());
        assertTrue(AppRunner.texts(guide).contains("登录"));
    }
}
