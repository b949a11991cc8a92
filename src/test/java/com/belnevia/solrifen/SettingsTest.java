/*
 * Opens the settings from the Me tab for a logged-in user and checks them by their visible texts.
 * The first test looks for each entry, taps rl_version and waits for rl_version_new to show, then
 * opens About and expects version 6.1.0 there. The second test switches the follow notices off
 * once the switch reads checked, waits, and opens the notices screen again from the same settings
 * screen. The reopened screen must show voice on and follow off.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings, opened from the Me tab: their entries, the update check and the new-message notices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void settingsShowTheirEntriesAndTheUpdateCheckFindsTheServersNewerVersion() throws Exception {
        LoggedIn.user("13800000001");
        Activity settings = MeScreens.tap(MeScreens.meTab(), R.id.my_setting);
        List<String> texts = AppRunner.texts(settings);
        // Each entry has to appear as a whole text of the screen; the failure message lists every
        // text that was found.
        for (String entry : new String[]{"个人资料", "账号绑定", "新消息通知", "黑名单", "清除缓存", "关于", "检查更新", "退出登录"}) {
            assertTrue(entry + " missing in " + texts, texts.contains(entry));
        }
        View newVersion = settings.findViewById(R.id.rl_version_new);
        AppRunner.tap(settings.findViewById(R.id.rl_version));
        AppRunner.waitFor(() -> newVersion.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, newVersion.getVisibility());
        assertTrue(AppRunner.texts(MeScreens.tap(settings, R.id.rl_about)).contains("版本号：6.1.0"));
    }

    @Test
    public void aNoticeSwitchTurnedOffStaysOffWhenTheScreenOpensAgain() throws Exception {
        LoggedIn.user("13800000003");
        Activity settings = MeScreens.tap(MeScreens.meTab(), R.id.my_setting);
        Activity notices = MeScreens.tap(settings, R.id.rl_new_msg_notice);
        SwitchCompat follow = notices.findViewById(R.id.sw_follow_msg);
        AppRunner.waitFor(follow::isChecked);
        AppRunner.tap(follow);
        // A condition that is never true makes this call simply let 1500 ms pass, giving the
        // switch change time to take effect before the screen is opened again.
        AppRunner.waitFor(() -> false, 1500);

        SwitchCompat again = MeScreens.tap(settings, R.id.rl_new_msg_notice).findViewById(R.id.sw_follow_msg);
        SwitchCompat voice = (SwitchCompat) again.getRootView().findViewById(R.id.sw_voice);
        // Waiting until voice reads checked shows that the reopened screen has loaded its settings
        // before follow is read.
        AppRunner.waitFor(voice::isChecked);
        assertTrue(voice.isChecked());
        assertFalse(again.isChecked());
    }
}
