package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.UrlRouter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 63: joining "expand" from its introduction needs a profile with a background picture. */
@RunWith(RobolectricTestRunner.class)
public class ExpandTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void joiningWithoutABackgroundPictureIsRefused() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = AppRunner.startHome();
        UrlRouter.handleMampUrl(home, "mamp://kuolie");
        Activity introduction = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        assertTrue(AppRunner.texts(introduction).contains("Join"));
        introduction.findViewById(R.id.join).performClick();
        Activity profile = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        ((EditText) profile.findViewById(R.id.expand_user_name)).setText("Ada L.");
        ((EditText) profile.findViewById(R.id.expand_user_signature)).setText("Chess and long walks");
        profile.findViewById(R.id.sure).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // nothing is opened, and the next visit still starts at the introduction
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        UrlRouter.handleMampUrl(home, "mamp://kuolie");
        Intent again = AppRunner.awaitStartedActivity(10000);
        assertTrue(String.valueOf(again.getExtras()), String.valueOf(again.getExtras()).contains("ExpandIntroduceFragment"));
    }
}
