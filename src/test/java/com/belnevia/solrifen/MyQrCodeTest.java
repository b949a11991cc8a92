/*
 * Logs Ada in and caches her profile, opens HomeActivity and its fourth tab, then taps the QR
 * entry. The screen it starts must show her name, and its QR bitmap, decoded with ScanUtils, must
 * read her home page link.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.widget.zxing.ScanUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的二维码 from the Me tab shows my name and a QR code of my home page link. */
@RunWith(RobolectricTestRunner.class)
public class MyQrCodeTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        // Clears the log-in after each test so the next one starts without a session.
        LoggedIn.clear();
    }

    @Test
    public void meTabOpensMyQrCodeOfMyHomePage() throws Exception {
        LoggedIn.user("13800000001");
        // The profile is fetched and cached before HomeActivity starts, so it is in place when the
        // Me tab loads.
        MyProfile.fetchAndStore();
        HomeActivity home = (HomeActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Child index 3 of the tab row is the fourth tab, the Me tab.
        AppRunner.tap(((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(3));
        // Runs the work posted to the main looper so the tab switch finishes before its row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AppRunner.tap(home.findViewById(R.id.re_my_qrcode));

        // Takes the intent the tap started and builds that activity.
        Activity mine = AppRunner.start(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRunner.texts(mine).contains("Ada Student"));
        Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        final AtomicReference<String> read = new AtomicReference<>();
        ScanUtils.analyzeBitmap(code, null, new ScanUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                read.set(result);
            }

            @Override
            public void onAnalyzeFailed() {
                // A failed decode stores "no code", so the assertion below reports that text
                // instead of null.
                read.set("no code");
            }
        });
        assertEquals("mamp://homepage?id=u1001", read.get());
    }
}
