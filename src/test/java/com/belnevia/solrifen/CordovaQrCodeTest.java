package com.belnevia.solrifen;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.comm.ModuleCommImpl;
import com.solrifen.mampshell.QrcodeShowActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 94: a light app makes a QR code, shows it, and reads one from an image of its package, through the Cordova bridge. */
@RunWith(RobolectricTestRunner.class)
public class CordovaQrCodeTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void lightAppGeneratesShowsAndRecognisesACode() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");

        String made = page.exec("QRCodeImpl", "generateCode", "[\"Room 204, 7 pm\"]");
        assertTrue(made, made.contains(",true,1,") && made.contains("\"base64\""));
        String path = new JSONObject(made.substring(made.indexOf(",[") + 2, made.lastIndexOf("],"))).getString("url");

        File inPackage = new File(ModuleCommImpl.getInstance().getFileJsAppPath(), "campuscard/code.jpg");
        inPackage.getParentFile().mkdirs();
        Files.copy(new File(path).toPath(), inPackage.toPath());
        String read = page.exec("QRCodeImpl", "recognize", "[\"campuscard/code.jpg\"]");
        assertTrue(read, read.contains(",true,1,[\"Room 204, 7 pm\"]"));

        page.call("QRCodeImpl", "generateCodeAndShow", "[\"Room 204, 7 pm\"]");
        Activity shown = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(QrcodeShowActivity.class, shown.getClass());
        BitmapDrawable code = (BitmapDrawable) ((ImageView) shown.findViewById(R.id.me_qrcode)).getDrawable();
        assertEquals(Math.round(240 * shown.getResources().getDisplayMetrics().density), code.getBitmap().getWidth());
    }
}
