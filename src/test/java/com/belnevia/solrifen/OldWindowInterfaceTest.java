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
import com.solrifen.mampshell.BaiduMapActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 97: an older light app calls the app through its window interface (OldPluginPublic), one group of methods a test. */
@RunWith(RobolectricTestRunner.class)
public class OldWindowInterfaceTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    private CordovaPage page;

    /** The page of an older light app, opened after the app has started for the logged-in user; gives its window interface. */
    private OldPluginPublic open() throws Exception {
        LoggedIn.user("13800000001");
        AppRunner.startHome();
        page = CordovaPage.open("campuscard");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (OldPluginPublic) shadowOf(page.webView).getJavascriptInterface(OldPluginPublic.SERVICE_NAME);
    }

    @Test
    public void userAndCredentialsComeFromTheLoggedInUserAndDesRoundTrips() throws Exception {
        OldPluginPublic mamp = open();
        JSONObject user = new JSONObject(mamp.getUserInfo());
        assertEquals("Ada Student", user.getString("name"));
        assertEquals("女", user.getString("sexName"));
        String account = mamp.getLoginAccount();
        assertEquals(account, user.getString("userId"));
        assertEquals("Hello campus", mamp.getSignUser());
        String sealed = mamp.des3Encode(account);
        assertNotEquals(account, sealed);
        assertEquals(account, mamp.des3Decode(sealed));
    }

    @Test
    public void titleBarTakesTheTitleAndRightButton() throws Exception {
        OldPluginPublic mamp = open();
        mamp.setTitle("Leave request", false, true);
        mamp.setRightBtnText("Submit");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRunner.texts(page.activity).contains("Leave request"));
        Button right = page.activity.findViewById(R.id.btn_right_1);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("Submit", right.getText().toString());
        assertEquals(View.GONE, page.activity.findViewById(R.id.back_ll).getVisibility());
    }

    @Test
    public void pagesKeepValuesAndOpenPagesPhoneAndMaps() throws Exception {
        OldPluginPublic mamp = open();
        mamp.setKeyValue("draft", "Room 204");
        assertEquals("Room 204", mamp.getKeyValue("draft"));
        String url = System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/timetable";
        mamp.openWebView(url.replace("https:", "http:") + "?week=3", 0, "Timetable");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, next.getStringExtra("url"));
        assertEquals("Timetable", next.getStringExtra("title"));
        mamp.callSystemAbility("sms:10086");
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("smsto:10086", next.getDataString());
    }

    @Test
    public void shareIsOffAndLogOutShowsTheLogInScreen() throws Exception {
        OldPluginPublic mamp = open();
        assertFalse(mamp.isShare());
        mamp.logout();
        Activity login = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("ContainerActivity", login.getClass().getSimpleName());
    }

    @Test
    public void positionAndMapAnswerThePage() throws Exception {
        OldPluginPublic mamp = open();
        CordovaPage.locateAt(39.99, 116.31);
        mamp.getMyLocation("onPosition");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPosition('116.31','39.99')", shadowOf(page.webView).getLastLoadedUrl());
        mamp.mapShowAnnotations(new String[]{"116.305:39.992:Library"});
        Activity map = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BaiduMapActivity.class, map.getClass());
    }

    @Test
    public void albumPictureGoesBackToThePage() throws Exception {
        OldPluginPublic mamp = open();
        mamp.callSysAlbum("app.onPicture", 0);
        Intent pick = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(page.activity.getCacheDir(), "leave-note.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String js = awaitLoadedUrl("app.onPicture");
        assertTrue(js, js.contains("leave-note"));
    }

    @Test
    public void attachmentIsDownloadedAndShown() throws Exception {
        OldPluginPublic mamp = open();
        mamp.openAttachment(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "static/avatar/u1001.png", "avatar.png", "png");
        Intent shown = AppRunner.awaitStartedActivity(10000);
        assertEquals(FileDisplayActivity.class.getName(), shown.getComponent().getClassName());
    }

    /** Runs the app until the page is sent a script naming the callback; gives that script. */
    private String awaitLoadedUrl(String callback) throws InterruptedException {
        AppRunner.waitFor(() -> String.valueOf(shadowOf(page.webView).getLastLoadedUrl()).contains(callback));
        return shadowOf(page.webView).getLastLoadedUrl();
    }
}
