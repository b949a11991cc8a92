/*
 * Tests media account pages reached only by taps, and the screen HomePageJumpActivity routes each
 * one to: OperateActivity for a media account's page, SchoolPageActivity for a school page opened
 * by its manager. One test checks the page's name, fan count and empty-posts text, then follows it
 * and sees one fan. Another opens the same page twice, tips from one, and checks that the other
 * keeps reaching the server when the server refuses its tip. Two tests edit the description from
 * the title bar, once as a school page's manager and once as the media account itself; the edit
 * screen finishes on save and the page then shows the new text.
 */
package com.belnevia.solrifen;

import android.app.Activity;

import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.homepage.HomePageJumpActivity;
import com.belnevia.solrifen.user.homepage.OperateActivity;
import com.belnevia.solrifen.user.homepage.SchoolPageActivity;
import com.belnevia.solrifen.user.homepage.SchoolPageEditActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A media account's page, reached by taps (the circle's school accounts, the Me tab), routed by role and status (HomePageJumpActivity). */
@RunWith(RobolectricTestRunner.class)
public class MediaPageTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aMediaAccountsPageShowsItsNameAndFollowingItCountsAFan() throws Exception {
        // As 13800000001, the Film Club row in the circle's school accounts routes to
        // OperateActivity.
        LoggedIn.user("13800000001");
        Activity page = MeScreens.schoolAccountFromTheCircle(AppRunner.startHome(), "Northfield Film Club");
        assertTrue(page instanceof OperateActivity);
        TextView name = page.findViewById(R.id.school_page_name);
        TextView fans = page.findViewById(R.id.school_page_fans_num);
        TextView focus = page.findViewById(R.id.home_page_focus);
        // Waiting for both the name and a fan count of "0" makes sure the page's data is loaded
        // before the asserts.
        AppRunner.waitFor(() -> "Northfield Film Club".contentEquals(name.getText()) && "0".contentEquals(fans.getText()));
        assertEquals("0", fans.getText().toString());
        // no posts yet: said apart from the brief, which keeps its heading
        AppRunner.waitFor(() -> AppRunner.texts(page).contains("TA还没有发过动态"));
        // The texts are read once, after the wait, so both expected texts are checked in the same
        // snapshot.
        List<String> texts = AppRunner.texts(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("简介", "TA还没有发过动态")));

        // A follow tap should raise the fans from 0 to 1 and change the button to 已关注.
        AppRunner.tap(page.findViewById(R.id.ll_page_focus));
        try {
            AppRunner.waitFor(() -> "1".contentEquals(fans.getText()));
            assertEquals("1", fans.getText().toString());
            assertEquals("已关注", focus.getText().toString());
        } finally {
            // Logging out lets MeScreens.focus log in itself and undo the follow, even when a
            // check above failed.
            LoggedIn.clear();
            MeScreens.focus("13800000001", "m3002", "UNDO");
        }
    }
    /** A tip that the server refuses leaves 打赏 to be tried again: the next tap is answered by the server again, not turned away as too frequent. */
    @Test
    public void aRefusedTipOnAMediaAccountsPageCanBeTriedAgain() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = AppRunner.startHome();
        // Both pages come from the same home screen; before is opened first and stays open, so it
        // still offers 打赏 after page has tipped.
        Activity before = MeScreens.schoolAccountFromTheCircle(home, "Northfield Film Club");
        Activity page = MeScreens.schoolAccountFromTheCircle(home, "Northfield Film Club");
        TextView tip = page.findViewById(R.id.home_page_reward_tv);
        // Waiting for both names makes sure both pages are loaded before any tip.
        AppRunner.waitFor(() -> "Northfield Film Club".contentEquals(((TextView) before.findViewById(R.id.school_page_name)).getText())
                && "Northfield Film Club".contentEquals(((TextView) page.findViewById(R.id.school_page_name)).getText()));
        AppRunner.tap(page.findViewById(R.id.ll_page_reward));
        // 已赏 shows the server accepted the first tip.
        AppRunner.await(() -> "已赏".contentEquals(tip.getText()));

        // the page opened before the tip still offers 打赏; the server refuses a second tip that day, each time
        AppRunner.tap(before.findViewById(R.id.ll_page_reward));
        // awaitBubble gives the message shown on before; here it carries the server's refusal of a
        // second tip.
        assertEquals("你已经打赏过Ta了", TaoMarketTest.awaitBubble(before));
        AppRunner.drawFrames(before.getWindow().getDecorView());
        AppRunner.tap(before.findViewById(R.id.ll_page_reward));
        // A second tap getting the same server message shows the first refusal did not block the
        // button.
        assertEquals("你已经打赏过Ta了", TaoMarketTest.awaitBubble(before));
        // No toast at all was shown, so neither refusal came as a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The manager of a school page (Eli Student) opens it from the Me tab's school accounts and edits its description. */
    @Test
    public void theManagerEditsTheSchoolPagesDescription() throws Exception {
        // 13800000108 manages Lakeside Student Union; its row routes to SchoolPageActivity, not
        // OperateActivity.
        LoggedIn.user("13800000108");
        Activity page = MeScreens.mySchoolAccount(MeScreens.meTab(), "Lakeside Student Union");
        assertTrue(String.valueOf(page), page instanceof SchoolPageActivity);
        TextView brief = page.findViewById(R.id.school_page_brief);
        // The original brief is waited for first, so the check after saving sees a real change.
        AppRunner.waitFor(() -> "The student union of Lakeside College".contentEquals(brief.getText()));
        // The title bar's right view opens the edit screen.
        AppRunner.tap(((TitleBar) page.findViewById(R.id.title_bar)).getRightView());
        Activity edit = MeScreens.started();
        assertTrue(edit instanceof SchoolPageEditActivity);
        ((EditText) edit.findViewById(R.id.brief_content)).setText("Open day on Saturday, all welcome");
        AppRunner.tap(edit.findViewById(R.id.right_icon));
        // The edit screen finishes only once the save is done, so waiting on isFinishing waits for
        // the save.
        AppRunner.waitFor(edit::isFinishing);
        assertTrue("the edit was not saved", edit.isFinishing());
        // The open page shows the new brief without being opened again.
        AppRunner.waitFor(() -> "Open day on Saturday, all welcome".contentEquals(brief.getText()));
        assertEquals("Open day on Saturday, all welcome", brief.getText().toString());
    }

    /** The media account itself, logged in, opens its page from its Me tab's avatar, shows its description and edits it. */
    @Test
    public void theMediaAccountEditsItsOwnPage() throws Exception {
        // 13800000107 is the Film Club account itself; its Me tab avatar goes through
        // HomePageJumpActivity.
        LoggedIn.user("13800000107");
        Activity jump = MeScreens.tap(MeScreens.meTab(), R.id.civ_photo);
        assertTrue(String.valueOf(jump), jump instanceof HomePageJumpActivity);
        Activity page = MeScreens.started();
        assertTrue(String.valueOf(page), page instanceof OperateActivity);
        TextView name = page.findViewById(R.id.school_page_name);
        TextView brief = page.findViewById(R.id.school_page_brief);
        AppRunner.waitFor(() -> "Northfield Film Club".contentEquals(name.getText()));
        // The brief is read once the name has loaded, and must still be the server's original
        // text.
        assertEquals("Weekly screenings and talks", brief.getText().toString());
        AppRunner.tap(((TitleBar) page.findViewById(R.id.title_bar)).getRightView());
        Activity edit = MeScreens.started();
        assertTrue(edit instanceof SchoolPageEditActivity);
        ((EditText) edit.findViewById(R.id.brief_content)).setText("Screenings every Friday at seven");
        AppRunner.tap(edit.findViewById(R.id.right_icon));
        AppRunner.waitFor(edit::isFinishing);
        assertTrue("the edit was not saved", edit.isFinishing());
        AppRunner.waitFor(() -> "Screenings every Friday at seven".contentEquals(brief.getText()));
        assertEquals("Screenings every Friday at seven", brief.getText().toString());
    }
}
