/*
 * A single campuscard light-app session uses device features through the bridge, in this order:
 * clipboard round trip, calendar insert, network type, dialer, brightness and keep-awake,
 * geolocation and a permission check before and after authorising, and launching an absent app
 * that has an install link. exec replies are matched on fragments such as ",true,1," for success
 * and ",false," plus errcode 50002 for refusal. call is used where only the side effect is
 * checked.
 */
package com.belnevia.solrifen;

import android.Manifest;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.WindowManager;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app uses the device through the bridge: clipboard, calendar, network, phone, screen, position. */
@RunWith(RobolectricTestRunner.class)
public class CordovaDeviceTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void lightAppUsesClipboardCalendarPhoneScreenAndPosition() throws Exception {
        LoggedIn.user("13800000001");
        // The calendar permission is granted up front, so the event insert is not stopped by a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        CordovaPage page = CordovaPage.open("campuscard");

        page.call("SystemAbilityImpl", "setPasteboard", "[\"Room 204\"]");
        String pasted = page.exec("SystemAbilityImpl", "getPasteboard", "[]");
        // The reply carries the text set just before, as a JSON array.
        assertTrue(pasted, pasted.contains(",true,1,[\"Room 204\"]"));

        // startTime and endTime are in milliseconds: 1700003600000 − 1700000000000 = 3600000,
        // which is a one-hour event.
        String event = page.exec("SystemAbilityImpl", "createEventWithOptions",
                "[{\"title\":\"Open day\",\"startTime\":1700000000000,\"endTime\":1700003600000,\"location\":\"Hall\",\"options\":{}}]");
        assertTrue(event, event.contains(",true,1,"));
        // The shadow resolver records inserts. The first one must carry the event title.
        assertEquals("Open day", shadowOf(page.activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(CalendarContract.Events.TITLE));

        String network = page.exec("JCpdaily", "getNetworkType", "[{}]");
        // Only the shape of the result is checked, since the network type depends on the machine
        // running the test.
        assertTrue(network, network.contains(",true,1,[{\"result\":\""));

        page.call("SystemAbilityImpl", "tel", "[\"010-62751234\"]");
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62751234", dial.getDataString());

        // The brightness arrives as the string "0.3" and must end up as the float 0.3 in
        // screenBrightness, compared within 0.001.
        page.call("SystemAbilityImpl", "setBrightness", "[\"0.3\"]");
        page.call("SystemAbilityImpl", "setIdleTimerDisabled", "[true]");
        WindowManager.LayoutParams window = page.activity.getWindow().getAttributes();
        assertEquals(0.3f, window.screenBrightness, 0.001f);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // The reported position is fixed before asking, so the coordinates can be checked exactly.
        CordovaPage.locateAt(39.99, 116.31);
        String refused = page.exec("JCpdaily", "geolocation", "[{\"appKey\":\"card-app\"}]");
        // The bare client id "card-app" has not been authorised, so the position is refused with
        // errcode 50002.
        assertTrue(refused, refused.contains(",false,") && refused.contains("\"errcode\":50002"));
        String appKey = page.authorise();
        String position = page.exec("JCpdaily", "geolocation", "[{\"appKey\":\"" + appKey + "\"}]");
        assertTrue(position, position.contains("\"latitude\":39.99") && position.contains("\"longitude\":116.31"));
        String microphone = page.exec("JCpdaily", "checkPermissions", "[{\"appKey\":\"" + appKey + "\",\"type\":\"microphone\"}]");
        // Even with an authorised appKey, a microphone the app holds no permission for is reported
        // as denied.
        assertTrue(microphone, microphone.contains(",false,") && microphone.contains("\"denied\""));

        page.call("JCpdaily", "launchApp", "[{\"appKey\":\"" + appKey + "\",\"scheme\":\"app://open?android=com.example.library&install=https%3A%2F%2Fapps.example%2Flibrary\"}]");
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        assertEquals("https://apps.example/library", shadowOf(page.activity).getNextStartedActivity().getStringExtra("url"));
    }
}
