package com.belnevia.solrifen;

import android.content.Intent;

import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** From the intro pages, "look around" opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideVisitorTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void experienceButtonOpensHome() throws Exception {
        // The guide shows 随便看看 only to a logged-in user (checkIsLogin hides it otherwise, leaving 登录),
        // so a logged-in user meets it here; a logged-out visitor looks around by choosing a school (SchoolSelectTest).
        LoggedIn.user("13800000001");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        AppRunner.tap(guide.findViewById(R.id.tv_experience));

        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("look around opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("freshConfigEvent", false));
        assertTrue(guide.isFinishing());
    }
}
