package com.belnevia.solrifen;

import android.app.Activity;

import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.homepage.OperateActivity;
import com.belnevia.solrifen.user.homepage.SchoolPageActivity;
import com.belnevia.solrifen.user.homepage.SchoolPageEditActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 40: a media account's page, opened as the app opens a user of role MEDIA (UrlRouter.openUserMainPage). */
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
        LoggedIn.user("13800000001");
        MeScreens.meTab();
        UrlRouter.openUserMainPage("m3002");
        Activity page = MeScreens.started();
        assertTrue(page instanceof OperateActivity);
        TextView name = page.findViewById(R.id.school_page_name);
        TextView fans = page.findViewById(R.id.school_page_fans_num);
        TextView focus = page.findViewById(R.id.home_page_focus);
        AppRunner.waitFor(() -> "Northfield Film Club".contentEquals(name.getText()) && "0".contentEquals(fans.getText()));
        assertEquals("0", fans.getText().toString());

        page.findViewById(R.id.ll_page_focus).performClick();
        try {
            AppRunner.waitFor(() -> "1".contentEquals(fans.getText()));
            assertEquals("1", fans.getText().toString());
            assertEquals("已关注", focus.getText().toString());
        } finally {
            LoggedIn.clear();
            MeScreens.focus("13800000001", "m3002", "UNDO");
        }
    }
    /** Job 40: the manager of a school page edits its description; the page shows it saved. */
    @Test
    public void theManagerEditsTheSchoolPagesDescription() throws Exception {
        Teacher.home("13800000105");
        UrlRouter.openUserMainPage("m3003");
        Activity page = MeScreens.started();
        assertTrue(page instanceof SchoolPageActivity);
        TextView brief = page.findViewById(R.id.school_page_brief);
        AppRunner.waitFor(() -> "The student union of Lakeside College".contentEquals(brief.getText()));
        ((TitleBar) page.findViewById(R.id.title_bar)).getRightView().performClick();
        Activity edit = MeScreens.started();
        assertTrue(edit instanceof SchoolPageEditActivity);
        ((EditText) edit.findViewById(R.id.brief_content)).setText("Open day on Saturday, all welcome");
        edit.findViewById(R.id.right_icon).performClick();
        AppRunner.waitFor(edit::isFinishing);
        assertTrue("the edit was not saved", edit.isFinishing());
        AppRunner.waitFor(() -> "Open day on Saturday, all welcome".contentEquals(brief.getText()));
        assertEquals("Open day on Saturday, all welcome", brief.getText().toString());
    }
}
