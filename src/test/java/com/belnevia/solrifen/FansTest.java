/*
 * Checks the new-fan mark and the fans list on the Me tab against CampusServer. MeScreens.focus is
 * called with 13800000002, u1001 and DO before 13800000001 logs in, and with UNDO in the finally
 * block after logging out, so the server state is put back even when an assertion fails. The test
 * waits for tv_fans_new to become visible, then opens rl_fans and waits for the follower's name in
 * its list.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.view.View;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new fan is marked on the Me tab and listed in my fans (FansActivity, v3/user/newFans, v3/user/fans). */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aNewFanIsMarkedOnTheMeTabAndListedInMyFans() throws Exception {
        MeScreens.focus("13800000002", "u1001", "DO");
        try {
            LoggedIn.user("13800000001");
            HomeActivity home = MeScreens.meTab();
            View newFans = home.findViewById(R.id.tv_fans_new);
            AppRunner.waitFor(() -> newFans.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, newFans.getVisibility());

            Activity fans = MeScreens.tap(home, R.id.rl_fans);
            View rows = fans.findViewById(R.id.rv_list);
            AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Ben Teacher"));
            assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains("Ben Teacher"));
        } finally {
            LoggedIn.clear();
            MeScreens.focus("13800000002", "u1001", "UNDO");
        }
    }
}
