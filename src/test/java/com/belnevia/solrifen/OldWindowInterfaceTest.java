/*
 * Robolectric tests that drive an older light app's window interface and check what comes out of
 * each call: the activities it starts, the scripts it loads into the page's web view, the title
 * bar's views and the records the test server keeps. Every test begins with open(), which logs a
 * user in, starts home, opens the "campuscard" page and clears the activities started so far. That
 * way the next started intent a test reads comes from the interface call under test. Answers that
 * reach the page as scripts are awaited by polling the web view's last loaded URL until it names
 * the expected callback.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.widget.file.FileDisplayActivity;
import com.google.gson.JsonObject;
import com.solrifen.pluginimpl.compplugin.OldPluginPublic;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An older light app calls the app through its window interface (OldPluginPublic), grouped by what the page gets back. */
@RunWith(RobolectricTestRunner.class)
public class OldWindowInterfaceTest {

    /**
     * The test server is started once for the whole class, not once per test, so every test here
     * talks to the same running server.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    /**
     * Runs after each test, so the next test's open() logs in again from a logged-out state.
     */
    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /**
     * Set only by open(). pickedFromTheAlbum and awaitLoadedUrl read it, so every test must call
     * open() before either helper.
     */
    private CordovaPage page;

    /** The page of an older light app, opened after the app has started for the logged-in user; gives its window interface. */
    private OldPluginPublic open() throws Exception {
        LoggedIn.user("13800000001");
        AppRunner.startHome();
        page = CordovaPage.open("campuscard");
        // Drops the intents that starting home and the page queued. Without this,
        // getNextStartedActivity in a test would return one of those intents instead of the one
        // the interface call started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The interface is the object the web view registered under SERVICE_NAME. The cast expects
        // that object to be an OldPluginPublic.
        return (OldPluginPublic) shadowOf(page.webView).getJavascriptInterface(OldPluginPublic.SERVICE_NAME);
    }

    @Test
    public void storedUserIsReadDecodedAndTheTitleBarFollowsThePage() throws Exception {
        OldPluginPublic mamp = open();
        // getUserInfo hands the page a JSON string. The checks on it expect plain text for the
        // name and sex, and a userId equal to the login account.
        JSONObject user = new JSONObject(mamp.getUserInfo());
        assertEquals("Ada Student", user.getString("name"));
        assertEquals("女", user.getString("sexName"));
        assertEquals(mamp.getLoginAccount(), user.getString("userId"));
        assertEquals("Hello campus", mamp.getSignUser());
        mamp.setTitle("Leave request", false, true);
        mamp.setRightBtnText("Submit");
        // Runs the tasks queued on the main looper, so any title-bar change the two calls queued
        // has happened before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRunner.texts(page.activity).contains("Leave request"));
        Button right = page.activity.findViewById(R.id.btn_right_1);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("Submit", right.getText().toString());
        // With the flags false, true, the page expects the back area to be gone while the right
        // button shows the given text.
        assertEquals(View.GONE, page.activity.findViewById(R.id.back_ll).getVisibility());
    }

    @Test
    public void pagesPhoneAndAttachmentsOpenAndLogOutShowsTheLogInScreen() throws Exception {
        OldPluginPublic mamp = open();
        String url = System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/timetable";
        mamp.openWebView(url.replace("https:", "http:") + "?week=3", 0, "Timetable");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, next.getStringExtra("url"));
        assertEquals("Timetable", next.getStringExtra("title"));
        // An "sms:" address must turn into an ACTION_SENDTO intent with its data rewritten as
        // "smsto:10086".
        mamp.callSystemAbility("sms:10086");
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("smsto:10086", next.getDataString());
        mamp.openAttachment(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "static/avatar/u1001.png", "avatar.png", "png");
        // Polls for up to 10 000 ms, because the file screen is not started synchronously by
        // openAttachment.
        assertEquals(FileDisplayActivity.class.getName(), AppRunner.awaitStartedActivity(10000).getComponent().getClassName());
        mamp.logout();
        // The intent logout queued is started by hand, so the test can check which screen class it
        // opens.
        Activity login = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("ContainerActivity", login.getClass().getSimpleName());
    }

    @Test
    public void positionAndAlbumPictureGoBackToThePageAndThePictureUploads() throws Exception {
        OldPluginPublic mamp = open();
        // Sets the position the page's location requests report: latitude 39.99, longitude 116.31.
        CordovaPage.locateAt(39.99, 116.31);
        mamp.getMyLocation("onPosition");
        shadowOf(Looper.getMainLooper()).idle();
        // The callback gets longitude first and latitude second, each as a quoted string:
        // ('116.31','39.99').
        assertEquals("javascript:onPosition('116.31','39.99')", shadowOf(page.webView).getLastLoadedUrl());
        // Type 0 returns the picked picture straight to the page. Type 1, used further down, goes
        // through a crop first.
        mamp.callSysAlbum("app.onPicture", 0);
        Intent pick = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the album request with a real PNG file, so the page callback and the later
        // upload have bytes to work with.
        File picture = pickedFromTheAlbum(pick, "leave-note.png");
        String js = awaitLoadedUrl("app.onPicture");
        assertTrue(js, js.contains("leave-note"));
        mamp.uploadPhoto(new String[]{picture.getPath()}, "app.onUploaded");
        js = awaitLoadedUrl("app.onUploaded");
        // Takes the text between the first "('" and the first "@" of the callback script as the
        // uploaded picture's address.
        String address = js.substring(js.indexOf("('") + 2, js.indexOf("@"));
        assertTrue(address, address.startsWith(System.getProperty(CampusServer.SERVER_URL_PROPERTY)));
        // Downloads the picture from that address and compares it byte for byte with the file that
        // was picked, so the upload is proven to have stored the same content.
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aFollowedPositionKeepsReachingThePage() throws Exception {
        OldPluginPublic mamp = open();
        CordovaPage.locateAt(39.99, 116.31);
        mamp.getMyLocation("onPosition");
        // getMyLocation runs first so the callback name "onPosition" is set. The updates that
        // startMyLocation keeps sending then reach that same callback.
        mamp.startMyLocation();
        awaitLoadedUrl("'116.31'");
        // Moving the fake position must produce a new script with the new coordinates, without
        // another call from the page.
        CordovaPage.locateAt(39.98, 116.32);
        assertEquals("javascript:onPosition('116.32','39.98')", awaitLoadedUrl("'116.32'"));
    }

    /** The album hands the page's pick back a small picture of that name. */
    private File pickedFromTheAlbum(Intent pick, String name) throws Exception {
        File picture = new File(page.activity.getCacheDir(), name);
        // An 8 by 8 ARGB bitmap is written as PNG into the activity's cache directory under the
        // given name.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI to the activity, in the way a gallery would
        // answer the page's pick.
        shadowOf(page.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    @Test
    public void aSecurePageOpensAtItsOwnAddress() throws Exception {
        OldPluginPublic mamp = open();
        // An https address keeps its scheme. Only the query "?week=3" is dropped from the url
        // extra.
        mamp.openWebView("https://apps.example/leave?week=3", 0, "Leave");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://apps.example/leave", next.getStringExtra("url"));
    }

    @Test
    public void aPostFromThePageSendsItsParametersAndTheAnswerGoesBack() throws Exception {
        OldPluginPublic mamp = open();
        String url = System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "v3/open/apply";
        mamp.getJsonByPost(url, "app.onApplied", "{\"schoolName\":\"Lakeside College\",\"userName\":\"Ada Student\"}");
        String js = awaitLoadedUrl("app.onApplied");
        // The answer reaches the page as a call to the callback with the server's JSON, which must
        // contain "data":true.
        assertTrue(js, js.startsWith("javascript:app.onApplied({") && js.contains("\"data\":true"));
        JsonObject sent = null;
        // Searches the applications the server recorded and keeps the last one from this school.
        // The test then checks that the parameters the page sent arrived unchanged.
        for (JsonObject apply : CampusServer.data().openApplies()) {
            if ("Lakeside College".equals(apply.get("schoolName").getAsString())) {
                sent = apply;
            }
        }
        assertNotNull(sent);
        assertEquals("Ada Student", sent.get("userName").getAsString());
    }

    @Test
    public void aCancelledAlbumLeavesThePageAndAnAvatarIsCroppedSquare() throws Exception {
        OldPluginPublic mamp = open();
        // Remembers the last script before the pick, so the test can prove that a cancelled pick
        // sends the page nothing.
        String before = shadowOf(page.webView).getLastLoadedUrl();
        mamp.callSysAlbum("app.onPicture", 0);
        Intent pick = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        // A RESULT_CANCELED answer with no data intent, as when the user backs out of the album.
        shadowOf(page.activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, shadowOf(page.webView).getLastLoadedUrl());

        mamp.callSysAlbum("app.onAvatar", 1);
        pick = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        pickedFromTheAlbum(pick, "avatar.png");
        // For type 1, the picked picture is not returned straight away. A crop screen is requested
        // instead, with a 640 by 640 output, which is a square.
        Intent crop = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.CROP_IMAGE", crop.getAction());
        assertEquals(640, crop.getIntExtra("outputX", 0));
        assertEquals(640, crop.getIntExtra("outputY", 0));
    }

    @Test
    public void aScannedCodeGoesBackToThePage() throws Exception {
        OldPluginPublic mamp = open();
        // The camera permission is granted before the scan is asked for, so the scanner can be
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        mamp.twoDimension("app.onCode");
        CordovaQrCodeTest.scanned(page.activity, "Room 204, 7 pm");
        String js = awaitLoadedUrl("Room 204");
        // The script must name the callback as a quoted string and call it as f.call(o, ...) with
        // the scanned text.
        assertTrue(js, js.contains("\"app.onCode\"") && js.contains("f.call(o,\"Room 204, 7 pm\")"));
    }

    @Test
    public void afterShowAlertAPageThatFailsToLoadStillGetsTheNoNetworkPage() throws Exception {
        OldPluginPublic mamp = open();
        // showAlert runs on a separate thread named JavaBridge, as calls from a web view's
        // JavaScript arrive, and is joined before the test goes on.
        Thread javaBridge = new Thread(mamp::showAlert, "JavaBridge");
        javaBridge.start();
        javaBridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The failed load is reported straight to the web
        // view's client.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://apps.example/leave");
        shadowOf(Looper.getMainLooper()).idle();
        String shown = shadowOf(page.webView).getLastLoadedUrl();
        // The page shown afterwards must be the bundled no-network page. The prefix check allows a
        // query or fragment after the file name.
        assertTrue(shown, shown.startsWith("file:///android_asset/loading_status_not_net.html"));
    }

    /** Runs the app until the page is sent a script naming the callback; gives that script. */
    private String awaitLoadedUrl(String callback) throws InterruptedException {
        // String.valueOf turns a null URL, meaning nothing has loaded yet, into "null", so the
        // check does not throw before the first load.
        AppRunner.waitFor(() -> String.valueOf(shadowOf(page.webView).getLastLoadedUrl()).contains(callback));
        return shadowOf(page.webView).getLastLoadedUrl();
    }
}
