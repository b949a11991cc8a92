package com.belnevia.solrifen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.widget.zxing.ScanUtils;
import com.module.basis.comm.ModuleCommImpl;
import com.solrifen.mampshell.QrcodeShowActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app makes a QR code, shows it, reads one from an image of its package and scans one, through the Cordova bridge. */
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

    @Test
    public void aCodeThePageScansComesBackToThePage() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        // the page made a code before, so the QR plugin listens for scans too, with nothing to answer
        page.exec("QRCodeImpl", "generateCode", "[\"Room 204, 7 pm\"]");
        String appKey = page.authorise();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String callback = page.call("JCpdaily", "scan", "[{\"appKey\":\"" + appKey + "\"}]");
        scanned(page.activity, "Room 204, 7 pm");
        String read = page.await(callback);
        assertTrue(read, read.contains(",true,1,[\"Room 204, 7 pm\"]"));

        // the QR plugin's own scan, on a page whose bridge plugin (authorised) listens for scans too, with nothing to answer
        CordovaPage other = CordovaPage.open("campuscard");
        other.authorise();
        callback = other.call("QRCodeImpl", "scan", "[false]");
        scanned(other.activity, "Room 205");
        read = other.await(callback);
        assertTrue(read, read.contains(",true,1,[\"Room 205\"]"));
    }

    /** The scanner the screen opened is pointed at a QR code of the text (the camera's stand-in: a picture of it) and answers the screen. */
    static void scanned(Activity screen, String text) throws Exception {
        scanned(screen, text, Color.BLACK);
    }

    /** As {@link #scanned(Activity, String)}, the code printed in the colour given on white. */
    static void scanned(Activity screen, String text, int colour) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
        Activity capture = AppRunner.start(scanner.intent);
        Bitmap code = ScanUtils.createQrCode(text, 300);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == Color.BLACK) {
                pixels[i] = colour;
            }
        }
        code.setPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        File picture = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the scanner and its picture chooser were started; what the result opens comes next
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(screen).receiveResult(scanner.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }
}
