package com.belnevia.solrifen;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed's news row opens the article; a like of it, or of a comment, is kept by the server; 热门评论 shows only with a liked comment. */
@RunWith(RobolectricTestRunner.class)
public class ConsultDetailTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aLikedArticleShowsItsLikeWhenOpenedAgain() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = AppRunner.startHome();
        Activity article = open(home, "Rowing team wins the regional cup");
        TextView likes = article.findViewById(R.id.consult_bottom_love_num);
        AppRunner.await(() -> "0".contentEquals(likes.getText()));
        TextView share = ((TitleBar) article.findViewById(R.id.common_title_layout)).getRightView();
        assertNotNull("the share action draws its icon", share.getCompoundDrawables()[0]);
        AppRunner.tap(share);
        ShareTest.indexOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems(), "私信");

        // the bottom bar's heart (unliked, no likes yet) likes it
        AppRunner.tap(article.findViewById(R.id.bottom_love));
        AppRunner.await(() -> "1人喜欢".contentEquals(((TextView) article.findViewById(R.id.consult_love)).getText()));

        // the bar's comment icon brings the comments (none yet: the empty hint) into view; its ⋯ offers to report the article
        AppRunner.tap(article.findViewById(R.id.consult_comment_num_img));
        View comments = article.findViewById(R.id.no_comment_info);
        assertTrue(comments.isShown() && comments.getGlobalVisibleRect(new Rect()));
        AppRunner.tap(article.findViewById(R.id.consult_more));
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        assertNotNull(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "色情低俗"));

        Activity again = open(home, "Rowing team wins the regional cup");
        AppRunner.await(() -> "1人喜欢".contentEquals(((TextView) again.findViewById(R.id.consult_love)).getText()));
        assertTrue("1".contentEquals(((TextView) again.findViewById(R.id.consult_bottom_love_num)).getText()));
    }

    @Test
    public void aLikedCommentCountsTheLikeAndIsHotWhenOpenedAgain() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = AppRunner.startHome();
        Activity article = open(home, "New science building opens in spring");
        RecyclerView comments = article.findViewById(R.id.consult_recycler_view);
        AppRunner.await(() -> AppRunner.findText(comments, "Can't wait for the new labs.") != null);
        assertFalse("no liked comment yet: no 热门评论 heading", article.findViewById(R.id.hot_comment_info).isShown());
        View row = AppRunner.rowOf(comments, "Can't wait for the new labs.");
        AppRunner.tap(row.findViewById(R.id.relative_consult_comment_praise));
        AppRunner.await(() -> "1".contentEquals(((TextView) row.findViewById(R.id.consult_detail_comment_praise_num)).getText()));

        // the server kept it: opened again, the comment is a hot one with its like
        Activity again = open(home, "New science building opens in spring");
        RecyclerView hot = again.findViewById(R.id.consult_hot_recycler);
        AppRunner.await(() -> AppRunner.findText(hot, "Can't wait for the new labs.") != null);
        assertTrue("a liked comment: the 热门评论 heading shows", again.findViewById(R.id.hot_comment_info).isShown());
        assertEquals("1", ((TextView) AppRunner.rowOf(hot, "Can't wait for the new labs.").findViewById(R.id.consult_detail_comment_praise_num)).getText().toString());
    }

    /** The launcher's home feed, the news row of the title tapped: the article it opens. */
    private static Activity open(Activity home, String title) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        RecyclerView feed = home.findViewById(R.id.rv_list);
        AppRunner.await(() -> ViewTexts.of(feed).contains(title));
        // scrolled to the row, the list at its own size again
        feed.scrollToPosition(feed.getChildAdapterPosition(AppRunner.rowOf(feed, title)));
        ViewTexts.ownSize(feed);
        AppRunner.tap(AppRunner.rowOf(feed, title));
        return AppRunner.start(AppRunner.awaitStartedActivity(10000));
    }

}
