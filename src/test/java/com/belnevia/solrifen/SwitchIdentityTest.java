package com.belnevia.solrifen;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.identity.SwitchIdentityFragment;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the identity screen lists the identities the server holds for the user's mobile. */
@RunWith(RobolectricTestRunner.class)
public class SwitchIdentityTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void identityScreenListsTheUsersIdentityWithItsSchool() throws Exception {
        LoggedIn.user("13800000001");
        Activity screen = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), SwitchIdentityFragment.class));
        View list = screen.findViewById(R.id.rv_user);
        long end = System.currentTimeMillis() + 10000;
        while (!ViewTexts.of(list).contains("Northfield University") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        List<String> texts = ViewTexts.of(list);
        assertTrue(texts.toString(), texts.contains("Northfield University"));
        assertTrue(texts.toString(), texts.contains("Ada Student"));
    }
}
