/*
 * Checks that bridge calls from a page in BrowsePageActivity reach the JCpdaily plugin and produce
 * native UI. Those results are a toast, an alert dialog, an action sheet, a sheet of right-hand
 * nav items, and a not-installed toast for an absent app. openDay signs in and loads the server's
 * apps/openday page. Some tests call the plugin manager's exec directly and then drain the main
 * looper. Others go through CordovaPage.callFromBridgeThread. The sign-in is cleared after each
 * test.
 */
package com.belnevia.solrifen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page in BrowsePageActivity asks JCpdaily for a toast through the Cordova exec path. */
@RunWith(RobolectricTestRunner.class)
public class CordovaChromeTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    private static BrowsePageActivity openDay() throws Exception {
        LoggedIn.user("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowsePageActivity.class);
        // The base URL is read from the system property that CampusServer uses. The path is
        // appended with no slash, so the base must end in one.
        intent.putExtra("url", System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/openday");
        return (BrowsePageActivity) AppRunner.start(intent);
    }

    @Test
    public void pageToastShowsOnScreen() throws Exception {
        BrowsePageActivity page = openDay();
        // Arguments are service, action, callback id and a JSON array of arguments, in the same
        // form a page's exec would send.
        page.getCordovaHolder().getCordovaWebView().getPluginManager()
                .exec("JCpdaily", "toast", "JCpdaily1", "[{\"message\":\"Saved\"}]");
        // Draining the main looper runs any UI work the plugin posted, so the toast exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageAlertWithoutButtonTitlesShowsADialog() throws Exception {
        BrowsePageActivity page = openDay();
        page.getCordovaHolder().getCordovaWebView().getPluginManager()
                .exec("JCpdaily", "alert", "JCpdaily2", "[{\"title\":\"Open day\",\"content\":\"Doors open at nine\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(AppRunner.findText(dialog.getWindow().getDecorView(), "Doors open at nine"));
    }

    @Test
    public void pageActionSheetAndMoreNavItemsFromTheBridgeThreadShowASheet() throws Exception {
        CordovaPage page = CordovaPage.of(openDay());
        // Unlike the direct exec above, this goes through CordovaPage from the bridge thread, and
        // the sheet is read right after.
        page.callFromBridgeThread("JCpdaily", "actionSheet", "[{\"title\":\"Share\",\"btnTitles\":[\"Copy link\",\"Report\"]}]");
        assertNotNull(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Copy link"));
        // Three nav items come up as a dialog, checked by its last item.
        page.callFromBridgeThread("JCpdaily", "setNavbarRight", "[{\"items\":[{\"title\":\"Home\"},{\"title\":\"Map\"},{\"title\":\"Help\"}]}]");
        assertNotNull(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Help"));
    }

    @Test
    public void pageLaunchingAMissingAppFromTheBridgeThreadSaysItIsNotInstalled() throws Exception {
        LoggedIn.user("13800000001");
        // launchApp needs an appKey from page.authorise(). The scheme names a package that is not
        // installed, so only the toast follows.
        CordovaPage page = CordovaPage.open("campuscard");
        page.callFromBridgeThread("JCpdaily", "launchApp", "[{\"appKey\":\"" + page.authorise() + "\",\"scheme\":\"app://open?android=com.example.absent\"}]");
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
    }
}
