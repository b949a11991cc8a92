/*
 * Follows users as 13800000001 in two ways and checks the Me tab's following list after each. The
 * first way is the author's page reached from a circle post, where the focus label turns from 关注
 * to 已关注. The second is the focus mark on a post of the circle's recommended page. The first test
 * also searches the following list for a name no followed user has and expects the empty result
 * text.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Following a user from the user's page (v3/user/focus); the following list shows the user. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void followingFromTheUserPageAddsHimToMyFollowingList() throws Exception {
        LoggedIn.user("13800000001");
        // Ben's page, from his post in the circle
        HomeActivity home = MeScreens.meTab();
        // Tab index 1 holds the circle with the post whose author's page is opened; index 3, used
        // below, is the tab that holds ll_follow.
        Teacher.tab(home, 1);
        Activity page = CircleTest.authorsPage(home, "Office hours moved to Thursday.");
        TextView focus = page.findViewById(R.id.home_page_focus);
        AppRunner.waitFor(() -> "关注".contentEquals(focus.getText()));
        assertEquals("关注", focus.getText().toString());

        // The tap goes to the ll_page_focus container, while the label being checked is the
        // home_page_focus text.
        AppRunner.tap(page.findViewById(R.id.ll_page_focus));
        AppRunner.waitFor(() -> "已关注".contentEquals(focus.getText()));
        assertEquals("已关注", focus.getText().toString());

        // the Me tab's 关注 lists him
        Teacher.tab(home, 3);
        Activity following = MeScreens.tap(home, R.id.ll_follow);
        View rows = following.findViewById(R.id.rv_list);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Ben Teacher"));
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains("Ben Teacher"));

        // its search for a name she follows no one by says it found none
        AppRunner.tap(following.findViewById(R.id.fl_search));
        EditText box = following.findViewById(R.id.et_search);
        box.setText("Zed");
        // Sends the search action the way the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = following.findViewById(R.id.search_list);
        AppRunner.await(() -> ViewTexts.of(found).contains("没有找到相关结果"));
    }

    @Test
    public void followingFromAPostOnTheRecommendedPageAddsItsAuthorToMyFollowingList() throws Exception {
        LoggedIn.user("13800000001");
        // Cleo's post on the circle's 推荐 page: its 关注 turns to 已关注
        RecyclerView page = (RecyclerView) PkVoteTest.recommendedPage();
        ViewTexts.ownSize(page);
        AppRunner.tap(CircleTest.row(page, "Regatta on Saturday, come and cheer!").findViewById(R.id.my_un_focus_mark));
        // The row is looked up again on each try, because the list can rebind its rows after the
        // follow.
        AppRunner.await(() -> CircleTest.row(page, "Regatta on Saturday, come and cheer!").findViewById(R.id.my_focus_mark).isShown());

        View rows = MeScreens.tap(MeScreens.meTab(), R.id.ll_follow).findViewById(R.id.rv_list);
        AppRunner.await(() -> ViewTexts.of(rows).contains("Cleo Student"));
    }

}
