/*
 * Robolectric tests that drive the home screen's Me tab against the local campus server and wait
 * for it to reflect what happened elsewhere. Each test logs in with LoggedIn.user by mobile number
 * and reaches screens through the MeScreens helpers, which start whatever screen a tap asked for.
 * The first test has one user comment on a post through the API, then logs in as another user and
 * checks that the Me tab marks a new reply and that the replies screen lists it. The second
 * follows an author from their page in the circle, returns to the Me tab and checks that its
 * follow count grew by one.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.bean.PublishResult;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Me tab's entries open their screens with the server's data, and its counts follow what I do elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class MeTabEntriesTest {

    /**
     * The server is started once for the class, before any test, and every request below goes to
     * it.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    /**
     * Tests switch users with LoggedIn.user, so clearing after each one keeps a user from leaking
     * into the next test.
     */
    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aCommentOnMyPostIsMarkedNewAndListedUnderReplies() throws Exception {
        // The comment is sent as 13800000003, and the Me tab is then opened as 13800000001, who
        // must see it as a reply from another user.
        LoggedIn.user("13800000003");
        Map<String, String> comment = new HashMap<>();
        comment.put("freshId", "f4");
        comment.put("content", "Count me in");
        // sent is set only in onNextDo, and LoggedIn.await blocks until it is set, so the comment
        // is on the server before the Me tab loads.
        final AtomicReference<PublishResult> sent = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.commentFresh(comment), new ApiObserver<PublishResult>() {
            @Override
            public void onNextDo(PublishResult o) {
                sent.set(o);
            }
        });
        LoggedIn.await(sent);
        // Logging out before the next LoggedIn.user keeps the screens below from loading as the
        // commenter.
        LoggedIn.clear();

        LoggedIn.user("13800000001");
        HomeActivity home = MeScreens.meTab();
        View newReply = home.findViewById(R.id.tv_replay_new);
        View schools = home.findViewById(R.id.re_my_school);
        // Both views are waited on together; the labelled asserts after it name whichever view is
        // still not shown.
        AppRunner.waitFor(() -> newReply.getVisibility() == View.VISIBLE && schools.getVisibility() == View.VISIBLE);
        assertEquals("my reply mark", View.VISIBLE, newReply.getVisibility());
        assertEquals("the school account I manage", View.VISIBLE, schools.getVisibility());

        // MeScreens.tap clears earlier started screens first, so the screen started here is the
        // one the replies row asked for.
        Activity replies = MeScreens.tap(home, R.id.rl_replay);
        View rows = replies.findViewById(R.id.rv_reply);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Count me in"));
        // The row must show both the commenter's name and the text; on failure the message lists
        // every text found.
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).containsAll(java.util.Arrays.asList("Cleo Student", "Count me in")));
    }

    @Test
    public void followingSomeoneFromTheirPageCountsOnTheShownMeTab() throws Exception {
        LoggedIn.user("13800000001");
        HomeActivity home = MeScreens.meTab();
        TextView follow = home.findViewById(R.id.tv_follow);
        AppRunner.waitFor(() -> follow.getText().length() > 0);
        // The expected count after one follow: a shown "4" gives "5". parseInt throws if the count
        // is not a plain integer.
        String more = String.valueOf(Integer.parseInt(follow.getText().toString()) + 1);

        // Ben's page, from his post in the circle
        Teacher.tab(home, 1);
        Activity page = CircleTest.authorsPage(home, "Office hours moved to Thursday.");
        TextView focus = page.findViewById(R.id.home_page_focus);
        // Waiting for 关注 makes the tap below a follow, not an unfollow.
        AppRunner.waitFor(() -> "关注".contentEquals(focus.getText()));
        AppRunner.tap(page.findViewById(R.id.ll_page_focus));
        AppRunner.waitFor(() -> "已关注".contentEquals(focus.getText()));
        try {
            // Back is sent as a key event, so nothing on the Me tab is tapped and the count must
            // refresh on its own.
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Teacher.tab(home, 3);
            AppRunner.waitFor(() -> more.contentEquals(follow.getText()));
            assertEquals(more, follow.getText().toString());
        } finally {
            // Tapping the same button again in finally undoes the follow on the server even when
            // the count check fails.
            AppRunner.tap(page.findViewById(R.id.ll_page_focus));
            AppRunner.waitFor(() -> "关注".contentEquals(focus.getText()));
        }
    }
}
