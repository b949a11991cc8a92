/*
 * Logs a user in, opens SettingsFragment inside ContainerActivity, then taps the logout row and
 * the 退出登录 item of the sheet that row opens. The test checks that the server session is closed,
 * that SystemManager no longer reports a login and that the screen is finishing. The session is
 * asserted open first, so the later check shows a change that this logout made. Because the logout
 * completes asynchronously, the main looper is advanced in 50 ms steps with 20 ms sleeps until the
 * server reports the session closed or ten seconds pass.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.settings.SettingsFragment;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the settings screen ends the session on the server and forgets the user in the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void logoutEndsTheServerSessionAndClearsTheStoredLogin() throws Exception {
        LoginV6Result login = LoggedIn.user("13800000001");
        assertTrue(CampusServer.data().sessionOpen(login.getSessionToken()));

        Activity screen = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), SettingsFragment.class));
        AppRunner.tap(screen.findViewById(R.id.rl_logout));
        // The latest dialog is read right after the tap, so it is the sheet the logout row opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View confirm = AppRunner.findText(sheet.getWindow().getDecorView(), "退出登录");
        assertNotNull("no 退出登录 item in the sheet", confirm);
        AppRunner.tap(confirm);

        long end = System.currentTimeMillis() + 10000;
        while (CampusServer.data().sessionOpen(login.getSessionToken()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertFalse("session still open on the server", CampusServer.data().sessionOpen(login.getSessionToken()));
        // The app-side state is checked only after the server-side loop, which gives the logout's
        // callback time to run.
        assertFalse(SystemManager.getInstance().isLogin());
        assertTrue(screen.isFinishing());
    }

}
