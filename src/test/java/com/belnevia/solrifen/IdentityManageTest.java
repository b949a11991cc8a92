/*
 * Drives the identity screen, reached through the Me tab's settings, against the local campus
 * server. After each action the test checks both the list rows and the server's stored user
 * records. Rows arrive after the screen starts, so both tests wait on the list's texts before they
 * act. The two helpers find a dialog's button by its text and a list row by its texts. The
 * teardown writes the media account's version back before logging out, so the upgrade test finds
 * that account as it expects on the next run.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the identity screen, delete another identity, read the school's password hint, upgrade an old media account. */
@RunWith(RobolectricTestRunner.class)
public class IdentityManageTest {

    /**
     * Started once for the class, so every test works on the same server data.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        // The upgrade test turns this record's version into SCHOOL on the server. Writing OLD back
        // restores its starting state whichever test ran last.
        CampusServer.data().user("m3002").addProperty("version", "OLD");
        LoggedIn.clear();
    }

    @Test
    public void deleteAnotherIdentityThenReadThePasswordHint() throws Exception {
        LoggedIn.user("13800000024");
        // the Me tab's settings, 切换身份
        Activity screen = MeScreens.tap(MeScreens.tap(MeScreens.meTab(), R.id.my_setting), R.id.rl_change_user);
        RecyclerView list = screen.findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Northfield University"));

        // 删除 lies past the row's end until 编辑 slides it in
        assertFalse(row(list, "Northfield University").findViewById(R.id.tv_del).getGlobalVisibleRect(new Rect()));
        MeScreens.clickText(screen.findViewById(R.id.title_bar), "编辑");
        AppRunner.tap(row(list, "Northfield University").findViewById(R.id.tv_del));
        clickInDialog("删除");
        AppRunner.waitFor(() -> !ViewTexts.of(list).contains("Northfield University"));
        assertFalse(ViewTexts.of(list).contains("Northfield University"));
        // Deleting the identity keeps the server's user record but empties its bound mobile to an
        // empty string.
        assertEquals("", CampusServer.data().user("u1904").get("mobile").getAsString());

        AppRunner.tap(row(list, "Lakeside College").findViewById(R.id.tv_change_pwd));
        // Robolectric records the hint screen's intent instead of launching it, so the test starts
        // that intent itself to read the hint.
        Activity hint = AppRunner.start(shadowOf(screen).getNextStartedActivity());
        assertTrue(AppRunner.texts(hint).contains("Change the password at the IT desk of the library, with your student card."));
    }

    @Test
    public void oldMediaAccountIsUpgradedAndLeavesTheIdentities() throws Exception {
        // Ben switches to the info edition (我的, 切换风格); its Me tab's settings, 切换身份
        HomeActivity work = Teacher.home();
        Teacher.tab(work, 4);
        AppRunner.tap(work.findViewById(R.id.rl_change_style));
        // The style switch waits on this confirmation dialog. It must be answered before the Me
        // tab is opened again in the new edition.
        clickInDialog("确定");
        Activity screen = MeScreens.tap(MeScreens.tap(MeScreens.meTab(), R.id.my_setting), R.id.rl_change_user);
        RecyclerView list = screen.findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Northfield Film Club"));
        AppRunner.await(() -> AppRunner.pictures(list, "Ben Teacher") == 1); // his card shows his avatar

        // Tapping an old-version account's card raises the upgrade dialog instead of switching to
        // that identity.
        AppRunner.tap(row(list, "Northfield Film Club").findViewById(R.id.card_view));
        clickInDialog("去升级");
        AppRunner.waitFor(() -> !ViewTexts.of(list).contains("Northfield Film Club"));
        assertFalse(ViewTexts.of(list).contains("Northfield Film Club"));
        // The upgrade rewrites the account's version on the server from OLD to SCHOOL, which the
        // teardown sets back.
        assertEquals("SCHOOL", CampusServer.data().user("m3002").get("version").getAsString());
    }

    private static void clickInDialog(String text) {
        // Takes the most recent dialog Robolectric saw, so the dialog must already be showing when
        // this is called.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View item = AppRunner.findText(dialog, text);
        // The message lists the dialog's texts, so a missing or renamed button can be compared
        // with what was shown.
        assertNotNull("no " + text + " in " + ViewTexts.of(dialog), item);
        AppRunner.tap(item);
    }

    private static ViewGroup row(RecyclerView list, String text) {
        // Scans only the rows the RecyclerView has attached as children. A row scrolled out of the
        // list is not found, and an AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ViewTexts.of(list.getChildAt(i)).contains(text)) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

}
