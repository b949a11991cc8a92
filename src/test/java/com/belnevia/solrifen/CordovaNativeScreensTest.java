/*
 * Checks that CpdailyImpl bridge actions on a light app page start the right native screens with
 * the right extras. For the home-town picker, the college picker and the photo wall, the test
 * forwards the screen's result to the page's activity and reads the callback script that reaches
 * the web view. The college picker and the photo wall are driven in place, tapping rows and
 * buttons, with data from the CampusServer, which is started once for the class. next() takes the
 * most recent activity that the application started.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.belnevia.solrifen.campus.activity.ApplicationActivity;
import com.belnevia.solrifen.campus.activity.chooseSchool.ChooseCityActivity;
import com.belnevia.solrifen.campus.im.tribe.TribeActivity;
import com.belnevia.solrifen.user.homepage.HomePageJumpActivity;
import com.belnevia.solrifen.user.activity.FreshDetailActivity;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.welcomenew.citypicker.CityPickerFragment;
import com.belnevia.solrifen.server.CampusServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app opens native screens (tribes, the app market, a post, a user's page, the photo wall) through the Cordova bridge and gets the home town, the college and the uploaded picture the user picks. */
@RunWith(RobolectricTestRunner.class)
public class CordovaNativeScreensTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void lightAppOpensTribesAPostAndTheHomeTownPicker() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");

        page.call("CpdailyImpl", "openTribeListView", "[]");
        assertEquals(TribeActivity.class.getName(), next().getComponent().getClassName());

        page.call("CpdailyImpl", "openMarketList", "[]");
        Intent market = next();
        assertEquals(ApplicationActivity.class.getName(), market.getComponent().getClassName());
        // the market's first-open guide goes, tip by tip, through each tip's 知道了 button (iv_known)
        Activity apps = AppRunner.start(market);
        // The guide's iv_known button may appear only after loading, so the loop waits for it
        // first. The loop taps at most three times, so a guide that does not go away ends in the
        // failed assertion rather than an endless loop.
        AppRunner.await(() -> apps.findViewById(R.id.iv_known) != null);
        for (int tip = 0; tip < 3 && apps.findViewById(R.id.iv_known) != null; tip++) {
            AppRunner.tap(apps.findViewById(R.id.iv_known));
        }
        assertNull(apps.findViewById(R.id.iv_known));

        page.call("CpdailyImpl", "openFreshDetail", "[\"f1001\"]");
        Intent fresh = next();
        assertEquals(FreshDetailActivity.class.getName(), fresh.getComponent().getClassName());
        // The post id passed from the page arrives unchanged as fresh_id.
        assertEquals("f1001", fresh.getStringExtra("fresh_id"));

        String callbackId = page.call("CpdailyImpl", "chooseHomeTown", "[]");
        Intent picker = next();
        assertEquals(CityPickerFragment.class.getName(), picker.getStringExtra(ContainerActivity.FRAGMENT_NAME));
        // The picker is answered by hand with city_id Northfield. The callback then gets the
        // single-element array ["Northfield"] with success status 1.
        shadowOf(page.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city_id", "Northfield"));
        String js = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"" + callbackId + "\",true,1,[\"Northfield\"]"));
    }

    @Test
    public void lightAppOpensAUsersPageAndGetsTheCollegeChosenInThePicker() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");

        page.call("CpdailyImpl", "openPersonalHome", "[\"open-u1002\"]");
        Intent user = next();
        assertEquals(HomePageJumpActivity.class.getName(), user.getComponent().getClassName());
        // The page passes "open-u1002", but the user page receives user_id "u1002".
        assertEquals("u1002", user.getStringExtra("user_id"));

        String callbackId = page.call("CpdailyImpl", "showOrgSelector", "[]");
        Intent chooser = next();
        ChooseCityActivity picker = (ChooseCityActivity) AppRunner.start(chooser);
        ListView list = picker.findViewById(R.id.lv_choose_city);
        // Waits until the server's three rows are listed before tapping, since tap fails when a
        // row is missing.
        AppRunner.await(() -> list.getCount() == 3);
        // The first tap picks the city and the second tap, in the same list, picks the college.
        // The picker finishes only after the college is chosen.
        tap(list, "Lakeside");
        tap(list, "Lakeside College");
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the page's activity, as the system would
        // when the picker finishes.
        shadowOf(page.activity).receiveResult(chooser, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String js = shadowOf(page.webView).getLastEvaluatedJavascript();
        // The callback JSON carries the chosen college's name and the id 10002 that the server
        // gave for it.
        assertTrue(js, js.contains("\"" + callbackId + "\",true,1,") && js.contains("\"name\":\"Lakeside College\"") && js.contains("10002"));
    }

    @Test
    public void lightAppGetsThePictureChosenOnThePhotoWall() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");

        String callbackId = page.call("CpdailyImpl", "openPhotoWall", "[[]]");
        Intent opened = next();
        Activity wall = AppRunner.start(opened);
        // The button with this text starts a gallery pick, which the test answers with a 40x30
        // PNG.
        AppRunner.tap(AppRunner.findText(wall.getWindow().getDecorView(), "从相册选择"));
        File picture = File.createTempFile("wall", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent pick = shadowOf(wall).getNextStartedActivityForResult().intent;
        shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The wall finishes only after it has processed the picked picture, so its result is read
        // once it is finishing.
        AppRunner.await(wall::isFinishing);
        shadowOf(page.activity).receiveResult(opened, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        String js = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"" + callbackId + "\",true,1,"));
        // The +1 keeps the "[" of ",[" and the +1 on lastIndexOf keeps the "]", so a whole JSON
        // array is parsed. Its first element is the server path, and the bytes fetched there must
        // equal the picked file's bytes.
        String address = new JSONArray(js.substring(js.indexOf(",[") + 1, js.lastIndexOf("],") + 1)).getString(0);
        try (InputStream in = new URL(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + address).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    /** Taps the picker's row showing the text. */
    private static void tap(ListView list, String text) {
        // Matches rows by equals against the adapter item, so items must be strings. It clicks the
        // first matching row and fails with an AssertionError when no row matches.
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
