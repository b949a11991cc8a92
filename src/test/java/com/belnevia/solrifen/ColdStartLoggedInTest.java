/*
 * Checks that a cold start through WelcomeActivity, with a user already signed in, goes straight
 * to HomeActivity. It also checks that home shows the 首页, 消息 and 我的 labels, the school name
 * Northfield Circle, and a FeatureFragment in its content frame. The campus server is started once
 * for the class. Each test signs in before the boot, and the sign-in is cleared after every test.
 */
package com.belnevia.solrifen;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.consult.feature.FeatureFragment;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A returning, logged-in user with a chosen school starts the app. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartLoggedInTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, before any test method runs.
        CampusServer.start();
    }

    @After
    public void logOut() {
        // Clearing after each test stops this sign-in from carrying into the next test.
        LoggedIn.clear();
    }

    @Test
    public void loggedInUserWithSchoolStartsOnHomeWithItsTabs() throws Exception {
        // This must come before the welcome screen is built, so that the boot already sees a
        // signed-in user.
        LoggedIn.user("13800000001");

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Robolectric only records the screen the boot starts. It does not launch it, so the
        // intent is collected here.
        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("the boot opened no screen", next);
        // The component class decides the route. With a signed-in user it is HomeActivity, not the
        // guide that a new install reaches.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // The home screen is built from the collected intent, because nothing launches it
        // otherwise.
        HomeActivity home = (HomeActivity) AppRunner.start(next);
        List<String> texts = AppRunner.texts(home);
        // Passing the full list as the message shows every visible text if a label is missing.
        assertTrue(texts.toString(), texts.contains("首页"));
        assertTrue(texts.toString(), texts.contains("Northfield Circle"));
        assertTrue(texts.toString(), texts.contains("消息"));
        assertTrue(texts.toString(), texts.contains("我的"));
        // fl_home_content holds the fragment of the selected tab.
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content);
        assertTrue(String.valueOf(shown), shown instanceof FeatureFragment);
    }
}
