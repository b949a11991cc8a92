package com.belnevia.solrifen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.belnevia.solrifen.campus.activity.MenuPopActivity;
import com.belnevia.solrifen.campus.activity.ScanDetailActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.myuniversity.SchoolNewsFragment;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.activity.MyQrCodeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 扫一扫 from the menu of the school news screen reads a QR code and shows its text, opens its link or logs in the web media console. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        // the last toast closes (and its window goes) within this test, not in the next one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        LoggedIn.clear();
    }

    @Test
    public void scannedTextIsShownAndAnAppLinkOpens() throws Exception {
        LoggedIn.user("13800000001");
        Activity news = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), SchoolNewsFragment.class));
        Activity detail = AppRunner.start(scan(news, "Room 204, 7 pm"));
        assertEquals(ScanDetailActivity.class, detail.getClass());
        assertTrue(AppRunner.texts(detail).contains("Room 204, 7 pm"));

        assertEquals(MyQrCodeActivity.class.getName(),
                scan(news, "https://www.campusapp.example/CampusNext/?mamp://qrcoder").getComponent().getClassName());
    }

    @Test
    public void aCodeInTheAppsBlueIsReadToo() throws Exception {
        LoggedIn.user("13800000001");
        Activity news = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), SchoolNewsFragment.class));
        Intent opened = scan(news, "Room 204, 7 pm", Color.parseColor("#1C6EF7"));
        assertNotNull("the blue code was not read", opened);
        Activity detail = AppRunner.start(opened);
        assertTrue(AppRunner.texts(detail).contains("Room 204, 7 pm"));
    }

    @Test
    public void webConsoleCodeLogsInOnce() throws Exception {
        LoggedIn.user("13800000001");
        Activity news = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), SchoolNewsFragment.class));
        String code = "http://127.0.0.1:" + CampusServer.start() + "/v3/campusmedia/login/mobile/bindLoginId?loginId=console-7";
        scan(news, code);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        scan(news, code);
        assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps 扫一扫 in the menu over the school news screen and points the scanner at a QR code of text (the
     * camera's stand-in: a picture of the code); the screen the app opens next, if any.
     */
    private static Intent scan(Activity screen, String text) throws Exception {
        return scan(screen, text, Color.BLACK);
    }

    /** As {@link #scan(Activity, String)}, the code printed in the colour given on white. */
    private static Intent scan(Activity screen, String text, int colour) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ArrayList<?> items = SystemManager.getInstance().getDisplayItems(new ArrayList<>());
        Activity menu = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MenuPopActivity.class)
                .putParcelableArrayListExtra(MenuPopActivity.DISPLAY_INFO, (ArrayList) items));
        AppRunner.tap(((android.view.ViewGroup) menu.findViewById(R.id.menuLinear)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();

        // the scanner answers the screen under the menu
        CordovaQrCodeTest.scanned(screen, text, colour);

        long end = System.currentTimeMillis() + 5000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }
}
