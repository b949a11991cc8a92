/*
 * Tests of the circle tab's pages, the PK card and the PK's own page, run against the shared test
 * server. Later steps in a test check that earlier actions were kept: a vote, a like, a comment or
 * a reply. circleTab drains any leftover started screens, starts home, taps the second home tab
 * and then the page with the given title, and returns the home fragment's view. recommendedPage
 * polls that view until a list shows the PK's vote count. pageWith searches a view tree depth
 * first for the rv_list list that matches a test. openPk and send build on these to move between
 * the card, the PK's page and its input screen.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The circle tab's recommended page shows the posts of every school and the PK
 * card; a vote on the card raises its side, also when the page is loaded again; a like on the PK's
 * page is kept; a reply to a comment on it is listed to its commenter. The national page
 * of a school with Yiban lists Yiban's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class PkVoteTest {

    /**
     * Started once for the class. The votes, likes and comments made by one test remain on the
     * server when later steps or tests read it back.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void votingForTheLeftAnswerOnTheRecommendedPageRaisesItsCount() throws Exception {
        LoggedIn.user("13800000003");
        View page = recommendedPage();
        List<String> texts = ViewTexts.of(page);
        assertTrue(texts.toString(), texts.contains("Regatta on Saturday, come and cheer!"));
        assertTrue(texts.toString(), texts.contains("Office hours moved to Thursday."));
        // The card's views are found by id anywhere under the list, so the page itself serves as
        // the card.
        View card = page;
        assertEquals("North canteen", text(card, R.id.left_view));
        assertEquals("South canteen", text(card, R.id.right_view));
        // The count is read before the tap. For example, "4" makes raised "5", and the loop below
        // waits until the card shows "5".
        int left = Integer.parseInt(text(card, R.id.left_vote_num));
        String right = text(card, R.id.right_vote_num);

        AppRunner.tap(card.findViewById(R.id.vote_praise_left));
        String raised = String.valueOf(left + 1);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 000 ms. Each idle moves the main looper on 100 ms and sleeps 20 ms of
        // real time.
        while (!raised.equals(text(card, R.id.left_vote_num)) && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(raised, text(card, R.id.left_vote_num));

        // the server kept the vote: the page loaded again shows it
        View again = recommendedPage();
        assertEquals(raised, text(again, R.id.left_vote_num));
        // The right side must be unchanged, so the vote went only to the side that was tapped.
        assertEquals(right, text(again, R.id.right_vote_num));

        // a second vote is refused, and the server's word for it shows
        AppRunner.tap(again.findViewById(R.id.vote_praise_left));
        // The refusal is a standard toast with the server's message. The count checked next must
        // not have gone up a second time.
        AppRunner.await(() -> "已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(raised, text(again, R.id.left_vote_num));
    }

    @Test
    public void aLikeOnThePksPageIsKeptAndListedWhenItIsOpenedAgain() throws Exception {
        LoggedIn.user("13800000003");
        Activity detail = openPk();
        TextView likes = detail.findViewById(R.id.praise_tv);
        // Waits for the page to load its state ("赞") before tapping, so the tap acts on a loaded
        // page.
        AppRunner.await(() -> "赞".contentEquals(likes.getText()));
        AppRunner.tap(detail.findViewById(R.id.praise_ll));
        AppRunner.await(() -> "已赞".contentEquals(likes.getText()));

        Activity again = openPk();
        AppRunner.await(() -> "已赞".contentEquals(((TextView) again.findViewById(R.id.praise_tv)).getText()));
        // Opened again, the page must show the like from the server: "已赞" and exactly one entry in
        // the grid of likers.
        AppRunner.await(() -> ((GridView) again.findViewById(R.id.praise_grid_list)).getCount() == 1);
    }

    @Test
    public void aReplyToACommentOnThePkIsListedToItsCommenter() throws Exception {
        LoggedIn.user("13800000003");
        Activity pk = openPk();
        send(pk.findViewById(R.id.fresh_relative_bottom), "评论", "South canteen has the shorter queue.");
        RecyclerView comments = pk.findViewById(R.id.comment_recycler);
        AppRunner.await(() -> ViewTexts.of(comments).contains("South canteen has the shorter queue."));
        // The second half runs as a different user, so the reply is made to another user's
        // comment.
        LoggedIn.clear();

        LoggedIn.user("13800000001");
        Activity detail = openPk();
        RecyclerView listed = detail.findViewById(R.id.comment_recycler);
        AppRunner.await(() -> ViewTexts.of(listed).contains("South canteen has the shorter queue."));
        // The input's hint must name the commenter, which checks that the reply is addressed to
        // that comment.
        send(AppRunner.rowOf(listed, "South canteen has the shorter queue.").findViewById(R.id.fresh_detail_comment_content),
                "回复Cleo Student：", "But North has the better noodles.");
        AppRunner.await(() -> ViewTexts.of(listed).stream().anyMatch(t -> t.contains("But North has the better noodles.")));

        // opened again, the server lists the reply as one to Cleo's comment
        RecyclerView again = openPk().findViewById(R.id.comment_recycler);
        AppRunner.await(() -> ViewTexts.of(again).stream().anyMatch(t -> t.contains("But North has the better noodles.")));
        // The row holding "我" is expected to name Cleo Student, the user the reply was addressed
        // to.
        List<String> reply = ViewTexts.of(AppRunner.rowOf(again, "我"));
        assertTrue(reply.toString(), reply.stream().anyMatch(t -> t.contains("Cleo Student")));
    }

    @Test
    public void aCommentWithAPictureOnThePkShowsItAndIsDeletedByItsCommenter() throws Exception {
        LoggedIn.user("13800000003");
        Activity pk = openPk();
        AppRunner.tap(pk.findViewById(R.id.fresh_relative_bottom));
        Activity input = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        // CircleTest.gallery and CircleTest.picked prepare and deliver the picture, an 8 by 6
        // image, that the album choice returns to the input screen.
        CircleTest.gallery();
        AppRunner.tap(input.findViewById(R.id.iv_add_image));
        idle();
        AppRunner.tap(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        idle();
        CircleTest.picked(input, 8, 6);
        AppRunner.onScreen(input.findViewById(R.id.iv_image));
        ((EditText) input.findViewById(R.id.bar_edit_text)).setText("Both canteens close too early.");
        AppRunner.tap(input.findViewById(R.id.bar_btn_send));
        // The input screen finishes once the send goes through, and only then is the PK page's
        // list checked.
        AppRunner.await(input::isFinishing);
        RecyclerView comments = pk.findViewById(R.id.comment_recycler);
        AppRunner.await(() -> ViewTexts.of(comments).contains("Both canteens close too early."));
        // its picture shows on the page and on the PK opened again
        ImageView shown = AppRunner.rowOf(comments, "Both canteens close too early.").findViewById(R.id.fresh_detail_comment_img);
        // The picture counts as shown once the row's image view holds a BitmapDrawable.
        AppRunner.await(() -> shown.getDrawable() instanceof BitmapDrawable);
        RecyclerView again = openPk().findViewById(R.id.comment_recycler);
        AppRunner.await(() -> ViewTexts.of(again).contains("Both canteens close too early."));
        ImageView listed = AppRunner.rowOf(again, "Both canteens close too early.").findViewById(R.id.fresh_detail_comment_img);
        AppRunner.await(() -> listed.getDrawable() instanceof BitmapDrawable);

        // a long press on it offers 删除; confirmed, the server deletes it and the page drops it
        View own = AppRunner.rowOf(comments, "Both canteens close too early.").findViewById(R.id.comment_item_ll);
        // The row is put on screen before the long press, so the press reaches a view that is laid
        // out.
        AppRunner.onScreen(own);
        own.performLongClick();
        // The long press opens a popup window with "删除", and a confirm dialog then asks for "确定".
        // Both are found by their text.
        AppRunner.tap(AppRunner.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除"));
        AppRunner.tap(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppRunner.await(() -> !ViewTexts.of(comments).contains("Both canteens close too early."));
    }

    /** Taps the view on the PK's page, checks the input's hint and sends the text from it. */
    private static void send(View view, String hint, String text) throws Exception {
        // Starts the input screen the tap opened. It checks that the hint matches, types the text,
        // sends it and waits until the screen finishes.
        AppRunner.tap(view);
        Activity input = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        EditText edit = input.findViewById(R.id.bar_edit_text);
        AppRunner.await(() -> hint.equals(String.valueOf(edit.getHint())));
        edit.setText(text);
        AppRunner.tap(input.findViewById(R.id.bar_btn_send));
        AppRunner.await(input::isFinishing);
    }

    /** Taps the PK card on the recommended page and starts the PK's page it opens. */
    private static Activity openPk() throws Exception {
        // Each call goes through recommendedPage, so it starts a fresh home screen before tapping
        // the card.
        AppRunner.tap(recommendedPage().findViewById(R.id.vote_view));
        return AppRunner.start(AppRunner.awaitStartedActivity(10000));
    }

    @Test
    public void aTipWithoutCoinsIsRefused() throws Exception {
        LoggedIn.user("13800000003");
        // Reads the author's coins before the tip, so the test can show they did not change.
        int authors = CampusServer.data().coinsOf("u1002");
        View page = recommendedPage();
        View row = CircleTest.row((RecyclerView) page, "Office hours moved to Thursday.");
        TextView tip = row.findViewById(R.id.reward_tv);
        AppRunner.tap(row.findViewById(R.id.reward_ll));
        // Nothing visible changes on a refusal, so the test runs a fixed 30 idles, about 3 s of
        // looper time, rather than waiting for a condition.
        for (int i = 0; i < 30; i++) {
            idle();
        }
        // The button keeps its plain label, and neither balance moves.
        assertEquals("今币打赏", tip.getText().toString());
        assertEquals(0, CampusServer.data().coinsOf("u2001"));
        assertEquals(authors, CampusServer.data().coinsOf("u1002"));
    }

    @Test
    public void theNationalPageListsYibanPostsAndNoSchoolPosts() throws Exception {
        LoggedIn.user("13800000003");
        View circle = circleTab("全国");
        AppRunner.await(() -> pageWith(circle, "Volunteers wanted for the winter book drive.") != null);
        List<String> texts = ViewTexts.of(pageWith(circle, "Volunteers wanted for the winter book drive."));
        assertTrue(texts.toString(), texts.contains("Lin Rivers"));
        // The national page must show the Yiban post and its poster, and none of the school's own
        // posts.
        assertTrue("a school post on the national page", !texts.contains("Regatta on Saturday, come and cheer!"));
    }

    /** The circle tab's 推荐 page of the home screen the app starts on, once its PK card is loaded. */
    static View recommendedPage() throws Exception {
        // Returns null, or a page with no vote count yet, if nothing shows a count within 10 000
        // ms. Callers then fail on their own checks.
        View circle = circleTab("推荐");
        View page = null;
        long end = System.currentTimeMillis() + 10000;
        while ((page == null || text(page, R.id.left_vote_num).isEmpty()) && System.currentTimeMillis() < end) {
            idle();
            page = pageWith(circle, R.id.left_vote_num);
        }
        return page;
    }

    /** The circle tab of the home screen the app starts on, with its page of that title tapped. */
    private static View circleTab(String title) throws Exception {
        // Takes out every queued started intent, so later awaits see only screens started after
        // this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the last visit started
        }
        Activity home = AppRunner.startHome();
        // The circle tab is the second child of the home tab bar, at index 1.
        AppRunner.tap(((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(1));
        idle();
        View tab = AppRunner.findText(home.getWindow().getDecorView(), title);
        // The title's text view may not take clicks itself, so the loop climbs to the nearest
        // parent that has a click listener.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        AppRunner.tap(tab);
        // Draws frames so the tapped page's lists are laid out before their rows are searched.
        AppRunner.drawFrames(home.getWindow().getDecorView());
        // The view of the fragment that home shows in fl_home_content, which holds the circle
        // tab's pages.
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView();
    }

    /** The list (rv_list) under view that, laid out, holds a view with the id. */
    private static View pageWith(View view, int id) {
        return pageWith(view, list -> list.findViewById(id) != null);
    }

    /** The list (rv_list) under view that, laid out, shows the text. */
    private static View pageWith(View view, String text) {
        return pageWith(view, list -> ViewTexts.of(list).contains(text));
    }

    private static View pageWith(View view, Predicate<View> shows) {
        // A list matching the id is the end of its branch. If the test fails for it, the list's
        // own children are not searched, and null is returned for that branch.
        if (view instanceof RecyclerView && view.getId() == R.id.rv_list) {
            ViewTexts.of(view);
            return shows.test(view) ? view : null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried in order, so the first matching list in depth-first order is
            // returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = pageWith(((ViewGroup) view).getChildAt(i), shows);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View card, int id) {
        TextView view = card.findViewById(id);
        // A missing view gives "", so polling loops keep waiting instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    private static void idle() throws InterruptedException {
        // Moves the main looper on 100 ms, then sleeps 20 ms of real time so background threads
        // can deliver their replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
