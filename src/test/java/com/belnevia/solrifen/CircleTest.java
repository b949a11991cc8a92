/*
 * Robolectric tests that drive the app's school feed end to end against a local campus server: the
 * feed's order and content, likes, deletes, comments with pictures and emoji, replies, tips, pins,
 * shares, reports and new posts. Each test starts from the session that logIn sets up, then
 * reaches the feed either through the home screen's circle tab or by building
 * ClassmateCircleActivity directly. Most tests read the result back from a fresh screen or from
 * the server's data, so a change only on screen does not pass. The shared helpers scroll the feed
 * half a screen at a time and read texts from its rows, and the tests wait on those texts with
 * AppRunner.await instead of sleeping. The static helpers are package-visible for other tests that
 * need a feed, a post detail or a picked picture.
 */
package com.belnevia.solrifen;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomFreshMsg;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.google.gson.Gson;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridLayoutImpl;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.classmate.ClassmateCircleActivity;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle (school feed): the feed, post actions and comments, as a logged-in student. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * The intent the log-in started for the home screen; each test that needs the circle tab
     * starts a new home screen from it.
     */
    private Intent home;

    /**
     * Logs Ada (a Northfield student) in on the server side, then keeps the session as the app
     * does after a log-in: the token in the app's store and cookie, then the log-in result handled.
     */
    @Before
    public void logIn() throws Exception {
        // The server has to be up before the log-in request is made against it.
        CampusServer.start();
        // The server answers the log-in of account u1001 with JSON, which Gson maps onto the same
        // result type the app's own log-in flow receives.
        LoginV6Result login = new Gson().fromJson(CampusServer.logIn("u1001"), LoginV6Result.class);
        // The token is stored before the result is handled, so that whatever the handler sets off
        // already carries the session.
        LoginCommonHelper.storeSessionToken(login.getSessionToken());
        // handleLoginResult needs an activity to start the next screen from; a bare, fully set-up
        // Activity stands in for the log-in screen.
        Activity loginScreen = Robolectric.buildActivity(Activity.class).setup().get();
        LoginV6Helper.handleLoginResult(loginScreen, login);
        // Waits up to 10000 for the activity the handler starts; a null result means the handler
        // never reached the home screen.
        home = AppRunner.awaitStartedActivity(10000);
        assertNotNull("the log-in did not reach the home screen", home);
    }

    /** The home screen that the log-in opened, with its circle tab tapped. */
    static Activity circleTab(Intent home) throws Exception {
        // Uses the default circle tab label; callers whose school's circle has another name pass
        // it to the two-argument form.
        return circleTab(home, "Northfield Circle");
    }

    /** The home screen the intent starts, its circle tab (named after the school's circle) tapped. */
    static Activity circleTab(Intent home, String tab) throws Exception {
        // A new home screen on every call, so state a previous screen left in its views does not
        // carry over.
        Activity screen = AppRunner.start(home);
        // The label's parent is tapped rather than the label, since the tab's container is the
        // view that takes the tap.
        AppRunner.tap(((View) AppRunner.findText(screen.getWindow().getDecorView(), tab).getParent()));
        // Running the main looper lets the tab switch and its fragment's first load finish before
        // the caller looks for the feed.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Runs after every test so that work the test left queued does not spill into the next one.
     */
    @After
    public void settle() {
        AppRunner.settle();
    }

    /**
     * Checks which posts the school circle shows and in what order, including that a video post
     * loads its cover picture.
     */
    @Test
    public void schoolCircleShowsTheSchoolsPostsNewestFirst() throws Exception {
        Activity screen = circleTab(home);
        RecyclerView list = circleList(screen);
        // The library post is awaited only as a sign that the feed has loaded; the order checks
        // below run on the texts read after that.
        List<String> texts = feedTexts(list, "Library opens until midnight during exam week.");

        // indexOf gives the first occurrence, so rows counted twice by the half-screen scrolling
        // do not upset the order check: newest at 3 and older at 7 passes, older at 2 fails.
        int newest = texts.indexOf("Study group in room 204 tonight.");
        int older = texts.indexOf("Office hours moved to Thursday.");
        assertTrue(texts.toString(), newest >= 0 && older > newest);
        assertTrue(texts.toString(), texts.contains("Ben Teacher"));
        // A post from another school's circle must not leak into this school's feed.
        assertTrue("another school's post in the feed", !texts.contains("Regatta on Saturday, come and cheer!"));
        // a post of a video shows its cover, the picture the server gives
        ImageView cover = row(list, "The choir's spring concert, filmed from the gallery.").findViewById(R.id.video_cover);
        AppRunner.onScreen(cover);
        // The cover only counts as loaded once its drawable is a bitmap, that is, once the picture
        // from the server has been decoded.
        AppRunner.await(() -> cover.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The first feed row holding a media tile opens a screen listing the school's accounts.
     */
    @Test
    public void theCircleRowsFirstTileListsTheSchoolsAccounts() throws Exception {
        Activity screen = circleTab(home);
        RecyclerView list = circleList(screen);
        feedTexts(list, "Study group in room 204 tonight.");
        // Picks the first row, top down, that contains a circle_media_item view, then taps that
        // view.
        AppRunner.tap(scrollTo(list, row -> row.findViewById(R.id.circle_media_item) != null).findViewById(R.id.circle_media_item));
        RecyclerView accounts = AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.rv_user);
        AppRunner.await(() -> ViewTexts.of(accounts).contains("Northfield Film Club"));
    }

    /**
     * A like given from the classmates' feed changes the row's label and is still there on a
     * freshly built feed.
     */
    @Test
    public void likingAClassmatesPostFromTheFeedIsKeptByTheServer() throws Exception {
        ClassmateCircleActivity screen = Robolectric.buildActivity(ClassmateCircleActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        feedTexts(list, "Office hours moved to Thursday.");
        View row = row(list, "Office hours moved to Thursday.");
        TextView likes = row.findViewById(R.id.praise_tv);
        // The label reads 赞 before the tap; this only holds while u1001 has not yet liked this
        // post on the server.
        assertEquals("赞", likes.getText().toString());

        AppRunner.tap(row.findViewById(R.id.praise_ll));
        // The label changes to 已赞 once the like request has come back.
        AppRunner.await(() -> "已赞".equals(likes.getText().toString()));

        // A second instance of the screen loads the feed again from the server, so 已赞 here proves
        // the like was stored there.
        ClassmateCircleActivity again = Robolectric.buildActivity(ClassmateCircleActivity.class).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.rv_list);
        feedTexts(reloaded, "Office hours moved to Thursday.");
        TextView likesReadBack = row(reloaded, "Office hours moved to Thursday.").findViewById(R.id.praise_tv);
        assertEquals("已赞", likesReadBack.getText().toString());
    }

    /**
     * The user's own post is published first, then deleted from the feed, and a reloaded feed
     * confirms it is gone on the server.
     */
    @Test
    public void deletingOwnPostFromTheFeedRemovesItOnTheServer() throws Exception {
        // Only the text is given; the remaining arguments are left null, so the post carries no
        // pictures or card.
        PublishFreshManager.getInstance().publishFresh("Selling a desk lamp, barely used.", null, null, null, null);
        // PublishFreshManager keeps a task per post being sent; an empty map means the upload has
        // finished.
        AppRunner.await(() -> PublishFreshManager.getInstance().getPublishFreshTaskMap().isEmpty());
        ClassmateCircleActivity screen = Robolectric.buildActivity(ClassmateCircleActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        feedTexts(list, "Selling a desk lamp, barely used.");

        AppRunner.tap(row(list, "Selling a desk lamp, barely used.").findViewById(R.id.relative_class_mate_more));
        // Two taps on 删除 in a row: the first in the menu that the more button opens, the second in
        // the dialog that follows it.
        clickText(ShadowDialog.getLatestDialog(), "删除");
        clickText(ShadowDialog.getLatestDialog(), "删除");
        // Scans the whole feed each time until the deleted post's text no longer appears in any
        // row.
        AppRunner.await(() -> !rowTexts(list).contains("Selling a desk lamp, barely used."));

        ClassmateCircleActivity again = Robolectric.buildActivity(ClassmateCircleActivity.class).setup().get();
        // The study group post is awaited so the reloaded feed is known to have loaded before the
        // absence is checked.
        List<String> texts = feedTexts(again.findViewById(R.id.rv_list), "Study group in room 204 tonight.");
        assertTrue(texts.toString(), !texts.contains("Selling a desk lamp, barely used."));
    }

    /**
     * A shared card that has a title but no url must still open the post detail, where the title
     * shows.
     */
    @Test
    public void aLinkPostWithoutALinkOpensItsDetail() throws Exception {
        // a card shared by a light app (mamp://publishfresh?type=0) may carry a title and no url
        FreshCustomRes card = new FreshCustomRes();
        // Only the title is set; every other field of the card keeps its default.
        card.title = "Campus map for new students";
        // The card goes in the fourth argument, so the post is published as a link post.
        PublishFreshManager.getInstance().publishFresh("Found this on the school's app.", null, null, card, null);
        AppRunner.await(() -> PublishFreshManager.getInstance().getPublishFreshTaskMap().isEmpty());
        ClassmateCircleActivity screen = Robolectric.buildActivity(ClassmateCircleActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        feedTexts(list, "Found this on the school's app.");

        Activity detail = openDetail(list, "Found this on the school's app.");
        AppRunner.await(() -> AppRunner.texts(detail).contains("Campus map for new students"));
    }

    /**
     * Taps the view showing text inside the dialog, running the main looper before so the dialog
     * is drawn and after so the click's effects happen; fails the test if the dialog has no such
     * text.
     */
    private static void clickText(Dialog dialog, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = AppRunner.findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        AppRunner.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A comment with a picture and an emoji is sent from the post detail, shows there, shows on
     * reopening, and a long press then deletes it on the server.
     */
    @Test
    public void aCommentSentFromThePostDetailShowsThereAndWhenOpenedAgain() throws Exception {
        Activity screen = circleTab(home);
        RecyclerView list = circleList(screen);
        feedTexts(list, "Study group in room 204 tonight.");
        Activity detail = openDetail(list, "Study group in room 204 tonight.");
        AppRunner.await(() -> AppRunner.texts(detail).contains("Study group in room 204 tonight."));

        // The bar at the bottom of the detail opens a separate input screen rather than an inline
        // field.
        AppRunner.tap(detail.findViewById(R.id.fresh_relative_bottom));
        Activity input = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        EditText text = input.findViewById(R.id.bar_edit_text);
        // A hint of 评论 marks input for a new comment on the post, as opposed to a reply to a
        // comment.
        AppRunner.await(() -> "评论".equals(String.valueOf(text.getHint())));
        // a picture picked for the comment shows, its delete takes it away again, a second one is sent
        pickFromGallery(input, input.findViewById(R.id.iv_add_image));
        AppRunner.onScreen(input.findViewById(R.id.iv_image));
        AppRunner.tap(input.findViewById(R.id.iv_delete_image));
        assertTrue(!input.findViewById(R.id.iv_image).isShown());
        pickFromGallery(input, input.findViewById(R.id.iv_add_image));
        AppRunner.onScreen(input.findViewById(R.id.iv_image));
        text.setText("Count me in, I will bring snacks.");
        // the emoji button opens the emoji panel; an emoji tapped there goes into the text and is sent with it
        AppRunner.tap(input.findViewById(R.id.emoji_btn));
        // The emoji pager has to be drawn before its grid and first cell exist as views.
        AppRunner.drawFrames(input.findViewById(R.id.emoji_view_page));
        GridView emojis = AppRunner.find(input.findViewById(R.id.emoji_view_page), GridView.class);
        AppRunner.onScreen(emojis.getChildAt(0));
        shadowOf(input).setCurrentFocus(input.getWindow().getCurrentFocus()); // Robolectric keeps the activity's focus apart from its window's
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        // The emoji is expected in front of the typed text, since that is where the insertion
        // lands after setText; the same string is then looked for in the detail and on reopening.
        String sent = emojis.getAdapter().getItem(0) + "Count me in, I will bring snacks.";
        assertEquals(sent, text.getText().toString());
        AppRunner.tap(input.findViewById(R.id.bar_btn_send));
        // The input screen closes itself once the comment has been sent.
        AppRunner.await(() -> input.isFinishing());
        AppRunner.await(() -> AppRunner.texts(detail).contains(sent));
        // The picture is looked for in the row of this comment, not in whichever comment row comes
        // first.
        ImageView shown = AppRunner.rowOf(detail.findViewById(R.id.comment_recycler), sent).findViewById(R.id.fresh_detail_comment_img);
        AppRunner.await(() -> shown.getDrawable() instanceof BitmapDrawable);

        // Reopening from the same feed builds a new detail that fetches its comments from the
        // server again.
        Activity again = openDetail(list, "Study group in room 204 tonight.");
        AppRunner.await(() -> {
            RecyclerView comments = again.findViewById(R.id.comment_recycler);
            // The comment list is measured and laid out 720 wide and 4000 tall on every check, so
            // rows below the visible area are bound to views and their texts can be read.
            comments.measure(0, 0);
            comments.layout(0, 0, 720, 4000);
            return AppRunner.texts(again).contains(sent);
        });
        // The commenter's display name must show next to the comment.
        assertTrue(AppRunner.texts(again).contains("Ada Student"));
        ImageView picture = AppRunner.rowOf(again.findViewById(R.id.comment_recycler), sent)
                .findViewById(R.id.fresh_detail_comment_img);
        AppRunner.await(() -> picture.getDrawable() instanceof BitmapDrawable);

        // a long press on one's own comment offers 删除; confirmed, the comment is gone, here and on the server
        View own = AppRunner.rowOf(again.findViewById(R.id.comment_recycler), sent).findViewById(R.id.comment_item_ll);
        AppRunner.onScreen(own);
        own.performLongClick();
        // The long press shows a popup window, not a dialog, so its 删除 is found through the
        // application's latest popup.
        AppRunner.tap(AppRunner.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除"));
        // Deleting asks once more, in a dialog confirmed with 确定.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        AppRunner.await(() -> !commentTexts(again, again.findViewById(R.id.comment_recycler)).contains(sent));
        // The comment list for f4, fetched through the app's own protocol class, has to be empty
        // for the delete to count as done on the server.
        assertTrue(new BizProtocol().getCommentListNew("f4").isEmpty());
    }

    /** Taps the screen's picture button, lets the gallery in and picks a new picture there; returns its file. */
    static File pickFromGallery(Activity screen, View button) throws Exception {
        // The gallery must be registered before the tap, or the pick request would have no app to
        // resolve to.
        gallery();
        AppRunner.tap(button);
        // The picture button offers a choice dialog; 从相册选择 is the gallery option in it.
        clickText(ShadowDialog.getLatestDialog(), "从相册选择");
        // The picture is a fresh 8 by 6 PNG made for this call.
        return picked(screen, 8, 6);
    }

    /** Lets a gallery in: the permissions to read pictures and an app that picks one. */
    static void gallery() throws Exception {
        // Both storage permissions are granted on the shadow application, so the screen goes
        // straight on to start the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers an activity named gallery.Pick so that the package manager has something to
        // resolve the pick intent to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery", "gallery.Pick"));
        // The filter matches a GET_CONTENT request for any image type.
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*");
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        // DEFAULT is needed because an implicit intent started with startActivity only resolves to
        // activities whose filter has that category; OPENABLE matches screens that ask for
        // openable content.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("gallery", "gallery.Pick"), filter);
    }

    /** Answers the gallery that the screen started with a new picture of the size given; returns its file. */
    static File picked(Activity screen, int width, int height) throws Exception {
        // The screen may have started other activities for a result before the pick, so the loop
        // skips them until the GET_CONTENT request comes up; if none is left, the null result
        // fails the test with an exception.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) {
            pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        }
        // The picture goes to a new temporary file each time, so two picks in one test give two
        // distinct files.
        File picture = File.createTempFile("team", ".png");
        // A newly created RGB image of this size is written out as PNG; its pixels are left at
        // their defaults.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The result is delivered for the pick intent itself, with RESULT_OK and the file's uri as
        // data, as a gallery would return it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    /**
     * A reply to someone else's comment is sent from the detail and, on reopening, shows the
     * user's own row naming the author replied to.
     */
    @Test
    public void aReplyToACommentOnAPostShowsUnderItAndWhenOpenedAgain() throws Exception {
        Activity detail = detailFromCircleTab("Office hours moved to Thursday.");
        RecyclerView comments = detail.findViewById(R.id.comment_recycler);
        AppRunner.await(() -> commentTexts(detail, comments).contains("Thursday suits my lab group."));

        // Tapping a comment row, rather than the bottom bar, opens the input as a reply.
        AppRunner.tap(AppRunner.rowOf(comments, "Thursday suits my lab group."));
        Activity input = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        EditText text = input.findViewById(R.id.bar_edit_text);
        // The hint starts with 回复 and the name of the comment's author, which shows the input
        // knows whom it replies to.
        AppRunner.await(() -> "回复Cora Teacher：".equals(String.valueOf(text.getHint())));
        text.setText("Same here, see you there.");
        AppRunner.tap(input.findViewById(R.id.bar_btn_send));
        AppRunner.await(() -> input.isFinishing());

        Activity again = detailFromCircleTab("Office hours moved to Thursday.");
        RecyclerView listed = again.findViewById(R.id.comment_recycler);
        // contains rather than equals, since the reply's text view may hold more than the typed
        // words.
        AppRunner.await(() -> commentTexts(again, listed).stream().anyMatch(t -> t.contains("Same here, see you there.")));
        // The reply row is found by 我, the label the list gives one's own comments.
        View reply = AppRunner.rowOf(listed, "我");
        assertTrue(ViewTexts.of(reply).toString(), ViewTexts.of(reply).stream().anyMatch(t -> t.contains("Cora Teacher")));
    }

    /** The post detail's texts with its comment list laid out. */
    private static List<String> commentTexts(Activity detail, RecyclerView comments) {
        // measure(0, 0) measures without limits, and the fixed 4000 height then binds enough rows
        // that comments further down are also read; see also the same steps inside the comment
        // test.
        comments.measure(0, 0);
        comments.layout(0, 0, 720, 4000);
        return AppRunner.texts(detail);
    }

    /**
     * A picture picked from the gallery is uploaded with the new post, and the server gives back
     * exactly the picked bytes.
     */
    @Test
    public void aPictureFromTheGalleryIsUploadedAndServedWithThePost() throws Exception {
        Activity screen = circleTab(home);
        RecyclerView list = circleList(screen);
        feedTexts(list, "Study group in room 204 tonight.");
        // The publish button lives in the circle fragment held in fl_home_content, not in the
        // activity's own layout.
        AppRunner.tap(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView()
                .findViewById(R.id.release_circle));
        Activity publish = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        ((EditText) publish.findViewById(R.id.publish_content)).setText("Our new team photo.");
        // The send button only becomes clickable once the rules are ticked, which the wait further
        // down relies on.
        agree(publish);

        // the user allows the gallery, picks a picture there and comes back
        File picture = pickFromGallery(publish, publish.findViewById(R.id.publish_img));
        // Empties the application's record of started activities, so what the pick started does
        // not get in the way of the screens awaited later.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the gallery was started: the next screen started is the post detail
        }
        View send = ((TitleBar) publish.findViewById(R.id.title_bar)).getRightView();
        // Sending is awaited rather than tapped at once, since the button becomes clickable only
        // after the text, the rules and the picture are in place.
        AppRunner.await(send::isClickable);
        AppRunner.tap(send);
        AppRunner.await(() -> PublishFreshManager.getInstance().getPublishFreshTaskMap().isEmpty());
        feedTexts(list, "Our new team photo.");

        // the post's detail shows the picture from the server, which gives back what was picked
        Activity detail = openDetail(list, "Our new team photo.");
        AppRunner.await(() -> detail.findViewById(R.id.user_nine_grid_view) != null);
        // The first url of the nine-grid view is the uploaded picture, as this post has only one.
        String url = ((NineGridLayoutImpl) detail.findViewById(R.id.user_nine_grid_view)).getUrlList().get(0);
        // Everything from the first "!" on is cut off before fetching, so a url like a/b.png!small
        // is requested as a/b.png.
        HttpURLConnection served = (HttpURLConnection) new URL(url.split("!")[0]).openConnection();
        assertEquals(200, served.getResponseCode());
        // A byte-for-byte match shows the server neither re-encoded nor swapped the picture.
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), served.getInputStream().readAllBytes()));
    }

    /**
     * A tip from the detail moves one coin from u1001 to the post's author u1002, and the detail
     * then shows the tip.
     */
    @Test
    public void aTipFromThePostDetailMovesACoinToTheAuthor() throws Exception {
        // Balances are read before the test so the check is on the change, not on fixed amounts:
        // 20 and 5 must become 19 and 6.
        int mine = CampusServer.data().coinsOf("u1001");
        int authors = CampusServer.data().coinsOf("u1002");
        Activity screen = circleTab(home);
        RecyclerView list = circleList(screen);
        feedTexts(list, "Office hours moved to Thursday.");
        Activity detail = openDetail(list, "Office hours moved to Thursday.");
        TextView tip = detail.findViewById(R.id.reward_tv);
        // 今币打赏 is the label before tipping; 已赏 after it.
        AppRunner.await(() -> "今币打赏".contentEquals(tip.getText()));

        AppRunner.tap(detail.findViewById(R.id.reward_ll));
        AppRunner.await(() -> "已赏".contentEquals(tip.getText()));
        assertEquals(mine - 1, CampusServer.data().coinsOf("u1001"));
        assertEquals(authors + 1, CampusServer.data().coinsOf("u1002"));

        // opened again, the post shows the tip and its tipper
        Activity again = openDetail(list, "Office hours moved to Thursday.");
        AppRunner.await(() -> "已赏".contentEquals(((TextView) again.findViewById(R.id.reward_tv)).getText()));
        // The grid of tippers holds exactly one entry after the single tip.
        AppRunner.await(() -> ((GridView) again.findViewById(R.id.reward_grid_list)).getAdapter().getCount() == 1);
    }

    /**
     * The user's own post is pinned and collected from the detail's menu, and on reopening the
     * menu offers to undo both.
     */
    @Test
    public void theDetailsMenuPinsAndCollectsOnesOwnPost() throws Exception {
        Activity detail = detailFromCircleTab("Library opens until midnight during exam week.");
        // The two menu steps run in this order on the same detail; each opens the menu afresh
        // through menu().
        menu(detail, "置顶 (仅个人主页)");
        menu(detail, "收藏");

        // opened again, the menu offers to undo both
        Activity again = detailFromCircleTab("Library opens until midnight during exam week.");
        // The menu is opened by hand here, because the test reads its items instead of choosing
        // one.
        AppRunner.tap(again.findViewById(R.id.right_icon));
        shadowOf(Looper.getMainLooper()).idle();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppRunner.findText(menu, "取消置顶 (仅个人主页)"));
        assertNotNull(AppRunner.findText(menu, "取消收藏"));
    }

    /**
     * Sharing a post to a friend hands the friend list the post's card; the same menu then files a
     * report with a reason.
     */
    @Test
    public void aPostSharedFromItsDetailToAFriendGoesAsItsCardAndIsReported() throws Exception {
        Activity detail = detailFromCircleTab("Office hours moved to Thursday.");
        menu(detail, "分享");
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share panel is an AlertDialog with a list of items, so the item is chosen by the
        // index of the label 私信.
        shadowOf(panel).clickOnItem(Arrays.asList(shadowOf(panel).getItems()).indexOf("私信"));

        // the friend list gets the post's card (ShareTest follows a card from there into the chat)
        FreshCustomRes shared = shadowOf(detail).getNextStartedActivityForResult().intent.getParcelableExtra("share_data");
        CustomFreshMsg card = shared.getCustomMessage();
        assertEquals("Office hours moved to Thursday.", card.getSummary());
        // The card's url has to point at post f2, the one the detail shows.
        assertTrue(card.getUrl(), card.getUrl().contains("freshId=f2"));

        // the same menu reports another's post with the reason chosen
        menu(detail, "举报");
        // Picking 广告 in the reason dialog sends the report.
        clickText(ShadowDialog.getLatestDialog(), "广告");
        // The server keeps the reasons given against f2; the test waits until 广告 is among them.
        AppRunner.await(() -> CampusServer.data().reportsOn("f2").contains("广告"));
    }

    /** The detail of the post that shows text, opened from the circle tab's feed. */
    private Activity detailFromCircleTab(String text) throws Exception {
        // Opens a new home screen on the circle tab, waits for the post in the feed, opens its
        // detail and waits until the detail shows the same text, so the returned detail has
        // loaded.
        Activity screen = circleTab(home);
        RecyclerView list = circleList(screen);
        feedTexts(list, text);
        Activity detail = openDetail(list, text);
        AppRunner.await(() -> AppRunner.texts(detail).contains(text));
        return detail;
    }

    /** Chooses the item of the post detail's menu. */
    private static void menu(Activity detail, String item) {
        // The menu is a dialog opened from the title bar's right icon; clickText then taps the
        // item in it.
        AppRunner.tap(detail.findViewById(R.id.right_icon));
        clickText(ShadowDialog.getLatestDialog(), item);
    }

    /** Ticks the circle rules on the publish screen unless they are ticked from an earlier post. */
    static void agree(Activity publish) {
        // Tapping a box that is already ticked would untick it, so the tap is made only when
        // unchecked.
        CheckBox rules = publish.findViewById(R.id.classmate_circle_checkbox);
        if (!rules.isChecked()) {
            AppRunner.tap(rules);
        }
    }

    /** Taps the text of the post that shows text and starts the post detail it opens. */
    static Activity openDetail(RecyclerView list, String text) throws Exception {
        // a post still being sent shows in the list too, but opens nothing
        AppRunner.await(() -> {
            // The row is looked up again on every check, as a pending post's row is rebound once
            // it has been sent.
            View row = scrollTo(list, text);
            // A click listener on the row's author area is the sign that the post has been sent
            // and can be opened.
            return row != null && row.findViewById(R.id.user_head_content).hasOnClickListeners();
        });
        // The tap goes on the author area that was checked for a listener.
        AppRunner.tap(row(list, text).findViewById(R.id.user_head_content));
        // The detail is a new activity started from the feed, waited for and then brought up.
        return AppRunner.start(AppRunner.awaitStartedActivity(10000));
    }

    /** The post's detail from the school circle on the screen, once loaded, then its author's name tapped; the author's page (through HomePageJumpActivity). */
    static Activity authorsPage(Activity screen, String text) throws Exception {
        RecyclerView list = circleList(screen);
        feedTexts(list, text);
        Activity post = openDetail(list, text);
        TextView name = post.findViewById(R.id.user_name_detail);
        // The name is waited for, since the detail fills it in only once it has loaded the post.
        AppRunner.await(() -> name.length() > 0);
        MeScreens.tap(post, R.id.user_name_detail);
        return MeScreens.started();
    }

    /** The school circle's list on the circle tab. */
    static RecyclerView circleList(Activity screen) {
        // The circle tab's feed is the rv_list of the fragment shown in fl_home_content; this only
        // works while that fragment is on screen.
        return ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fl_home_content).getView().findViewById(R.id.rv_list);
    }

    /**
     * A post sent from the publish screen goes out, clears the publish queue and shows above the
     * older posts in the school circle.
     */
    @Test
    public void aPostSentFromThePublishScreenTopsTheSchoolCircle() throws Exception {
        Activity screen = circleTab(home);
        View circle = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView();
        RecyclerView list = circle.findViewById(R.id.rv_list);
        feedTexts(list, "Study group in room 204 tonight.");
        AppRunner.tap(circle.findViewById(R.id.release_circle));
        Activity publish = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        ((EditText) publish.findViewById(R.id.publish_content)).setText("Lost keys near the gym, ask at the front desk.");
        agree(publish);
        View send = ((TitleBar) publish.findViewById(R.id.title_bar)).getRightView();
        AppRunner.await(send::isClickable);
        AppRunner.tap(send);
        // The publish screen closes itself once the send is handed off, before the upload is known
        // to be done.
        AppRunner.await(() -> publish.isFinishing());
        AppRunner.await(() -> PublishFreshManager.getInstance().getPublishFreshTaskMap().isEmpty());

        List<String> texts = feedTexts(list, "Lost keys near the gym, ask at the front desk.");
        int published = texts.indexOf("Lost keys near the gym, ask at the front desk.");
        // The new post's first index must come before that of the newest seeded post.
        assertTrue(texts.toString(), published < texts.indexOf("Study group in room 204 tonight."));
        // Once the upload is done, the manager's list of posts to publish is empty again.
        assertTrue(PublishFreshManager.getInstance().getPublishFreshList().isEmpty());
    }

    /** The feed row that shows text, the feed scrolled to it. */
    static View row(RecyclerView list, String text) {
        // Fails the test with the text in the message if no row, scanned from the top, shows it.
        View row = scrollTo(list, text);
        assertNotNull("no row shows " + text, row);
        return row;
    }

    /** The row that shows text, the feed scrolled to it from its top; null at its end. */
    private static View scrollTo(RecyclerView list, String text) {
        // A row passes when any text view in it shows exactly the text once trimmed; partial
        // matches do not count.
        return scrollTo(list, row -> {
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            return texts.contains(text);
        });
    }

    /** The shown texts of the feed's rows in order, the feed scrolled through from its top. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // The predicate never passes, so the scan runs to the end and collects the texts of every
        // row seen on every page; a row visible on two pages is added twice.
        scrollTo(list, row -> {
            texts.addAll(ViewTexts.of(row));
            return false;
        });
        return texts;
    }

    /** Scrolls the feed from its top, half a screen at a time as a finger would, to the first row that passes; null at its end. */
    private static View scrollTo(RecyclerView list, Predicate<View> passes) {
        // Every scan starts from the top, so what an earlier scan left on screen does not matter.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // At most 100 pages are checked, which bounds the scan on a feed that keeps growing.
        for (int page = 0; page < 100; page++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (passes.test(list.getChildAt(i))) {
                    return list.getChildAt(i);
                }
            }
            // Stops once the list cannot scroll further down, after the rows of the last page have
            // been checked.
            if (!list.canScrollVertically(1)) {
                break;
            }
            // Half a screen per step means each row is seen whole on at least one page; with a
            // height of 800 the feed moves 400 pixels per step.
            list.scrollBy(0, list.getHeight() / 2);
            // Running the main looper after each scroll lets the list bind and lay out the rows
            // that have come into view.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /**
     * Walks the view tree depth-first, parents before children, adding each TextView's text
     * trimmed.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until the feed shows expected, then gives the texts of its rows. */
    static List<String> feedTexts(RecyclerView list, String expected) throws InterruptedException {
        // Waits until a full scan finds expected, then scans again, so the returned list reflects
        // the feed after it has loaded.
        AppRunner.await(() -> rowTexts(list).contains(expected));
        return rowTexts(list);
    }

}
