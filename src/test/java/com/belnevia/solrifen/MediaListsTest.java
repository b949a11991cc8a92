/*
 * Tests the lists of media accounts reachable from the app, each against the local server. The
 * first test follows the account m3002, then checks the Me tab's list of school accounts the user
 * manages and the list of media the user follows, including a search that first finds nothing and
 * then finds a match; the follow is undone in finally. The second test opens the school's accounts
 * from the circle tab's media icon and searches them by name, then cancels and checks that the
 * search can be opened again.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The school accounts I manage (Me tab, v3/media/mobile/list/manage) and the media accounts I follow (v3/media/mobile/favor), searched by name. */
@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void myTabListsTheSchoolAccountsIManageAndTheMediaIFollow() throws Exception {
        // Following m3002 before logging in for the screens puts "Northfield Film Club" in the
        // followed list; MeScreens.focus logs out again itself.
        MeScreens.focus("13800000001", "m3002", "DO");
        try {
            LoggedIn.user("13800000001");
            HomeActivity home = MeScreens.meTab();
            View schoolsRow = home.findViewById(R.id.re_my_school);
            // The school-accounts row is waited for before the tap, since tapping a hidden row
            // would start no screen.
            AppRunner.waitFor(() -> schoolsRow.getVisibility() == View.VISIBLE);
            RecyclerView schools = MeScreens.tap(home, R.id.re_my_school).findViewById(R.id.school_list);
            AppRunner.waitFor(() -> ViewTexts.of(schools).contains("Northfield Campus News"));
            // Comparing the whole list string checks both entries and their order, Northfield
            // Campus News first.
            assertEquals("[Northfield Campus News, Northfield University]", ViewTexts.of(schools).toString());

            // The follow entry opens a list whose first row leads to the media accounts followed.
            Activity following = MeScreens.tap(home, R.id.ll_follow);
            RecyclerView rows = following.findViewById(R.id.rv_list);
            // Waits for at least one adapter item before the first child is tapped.
            AppRunner.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
            ViewTexts.of(rows);
            AppRunner.tap(rows.getChildAt(0));
            Activity followed = MeScreens.started();
            RecyclerView media = followed.findViewById(R.id.rv_list);
            AppRunner.waitFor(() -> ViewTexts.of(media).contains("Northfield Film Club"));
            assertTrue(ViewTexts.of(media).toString(), ViewTexts.of(media).contains("Northfield Film Club"));

            // its search after one that found none ("Zebedee") starts again, and "Film" finds Film Club
            AppRunner.tap(followed.findViewById(R.id.fl_search));
            EditText box = followed.findViewById(R.id.et_search);
            View found = followed.findViewById(R.id.search_list);
            // "Zebedee" matches nothing, so the no-result text shows; the search that follows must
            // replace it with a match.
            box.setText("Zebedee");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppRunner.await(() -> ViewTexts.of(found).contains("没有找到相关结果"));
            box.setText("Film");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppRunner.await(() -> ViewTexts.of(found).contains("Northfield Film Club"));
        } finally {
            // Logging out first is needed because MeScreens.focus logs in as 13800000001 itself;
            // the unfollow then runs even if an assertion failed.
            LoggedIn.clear();
            MeScreens.focus("13800000001", "m3002", "UNDO");
        }
    }

    /** The school's media accounts (SchoolFragment, from the circle tab's icon): its search box finds them by name. */
    @Test
    public void theSchoolsAccountsAreSearchedByName() throws Exception {
        LoggedIn.user("13800000001");
        MyProfile.fetchAndStore();
        // startHome gives the home screen; schoolAccounts switches to the circle tab and taps its
        // media icon.
        Activity screen = MeScreens.schoolAccounts(AppRunner.startHome());
        RecyclerView all = screen.findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(all).contains("Northfield Film Club"));
        // The list's first child is the search bar on top of it; tapping it shows the search box.
        AppRunner.tap(all.getChildAt(0));
        EditText box = screen.findViewById(R.id.et_search);
        box.setText("Film");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Matches are shown in their own list, rv_user_stub, not in the full list.
        RecyclerView found = screen.findViewById(R.id.rv_user_stub);
        AppRunner.waitFor(() -> ViewTexts.of(found).contains("Northfield Film Club"));
        // Only media_name texts are compared, so exactly one account, Film Club, must match
        // "Film".
        assertEquals("[Northfield Film Club]", ViewTexts.of(found, R.id.media_name).toString());

        // cancelled, the search opens again from the bar on top of the list
        AppRunner.tap(screen.findViewById(R.id.search_cancel));
        AppRunner.tap(all.getChildAt(0));
        // The box shows again after the cancel, so the bar still opens search.
        assertTrue(box.isShown());
    }
}
