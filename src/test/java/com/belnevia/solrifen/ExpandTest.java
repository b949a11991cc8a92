package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.expand.home.ExpandHomeActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import java.time.Duration;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining "expand" from its introduction needs a profile with a background picture. */
@RunWith(RobolectricTestRunner.class)
public class ExpandTest {

    /** The home screen that the test started last. */
    private Activity home;

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** Invited by Ben, Cora joins with a background picture and sees the others' expand homes. */
    @Test
    public void joiningOnAnInvitationOpensTheExpandHomeOfOthers() throws Exception {
        // Opens u1002's own page while logged in as 13800000002; its title bar's right view leads
        // to the applications list, whose own right view opens the schoolmates to invite.
        TitleBar bens = expandPage("13800000002", "u1002").findViewById(R.id.title_bar);
        AppRunner.tap(bens.getRightView());
        TitleBar applications = AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.title_bar);
        assertEquals("邀请好友", applications.getRightView().getText().toString());
        AppRunner.tap(applications.getRightView());
        View schoolmates = AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(schoolmates).contains("Cora Teacher"));
        AppRunner.tap(AppRunner.rowOf(schoolmates, "Cora Teacher").findViewById(R.id.tv_opt));
        // The invitation is checked on the server, not on screen, before the account is switched,
        // so the next login finds it stored.
        AppRunner.await(() -> CampusServer.expand().invited("u1003", "u1002"));

        // Clearing first and then logging in as 13800000104 swaps the account, while home still
        // holds the screen started for the previous user as the routing context.
        LoggedIn.clear();
        LoggedIn.user("13800000104");
        // The joinInvite link carries the inviter's id, the same u1002 the server recorded above.
        UrlRouter.handleMampUrl(home, "mamp://kuolie?page=joinInvite&senderId=u1002");
        Activity introduction = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        assertTrue(AppRunner.texts(introduction).contains("同意并加入"));
        AppRunner.tap(introduction.findViewById(R.id.join));
        FragmentActivity profile = (FragmentActivity) AppRunner.start(AppRunner.awaitStartedActivity(10000));
        ((EditText) profile.findViewById(R.id.expand_user_name)).setText("Cora C.");
        // Without a picture the join is refused, as joiningWithoutABackgroundPictureIsRefused
        // shows; the picture is handed back as a crop result, so no crop screen runs.
        pickBackground(profile);
        AppRunner.tap(profile.findViewById(R.id.sure));

        Intent opened = AppRunner.awaitStartedActivity(10000);
        assertEquals(ExpandHomeActivity.class.getName(), opened.getComponent().getClassName());
        Activity expand = AppRunner.start(opened);
        ViewPager pager = expand.findViewById(R.id.view_pager);
        AppRunner.await(() -> ViewTexts.of(pager).contains("Dan"));
        // Child 0 of the pager is taken as the page the wait above found; the checks that follow
        // all run on it.
        View dans = pager.getChildAt(0);
        // his video note shows its cover, the picture the server gives
        AppRunner.await(() -> ViewTexts.of(dans).contains("Herons at dawn on the lake"));
        ImageView cover = dans.findViewById(R.id.page_video_cover);
        // The cover is put on screen before its drawable is awaited; the wait ends only once a
        // BitmapDrawable, the loaded picture, is set.
        AppRunner.onScreen(cover);
        AppRunner.await(() -> cover.getDrawable() instanceof BitmapDrawable);
        // a double tap on Dan's page likes him: his charm goes up
        AppRunner.tap(dans.findViewById(R.id.double_click_view));
        AppRunner.tap(dans.findViewById(R.id.double_click_view));
        AppRunner.await(() -> ViewTexts.of(dans).contains("魅力值 1"));

        // my own expand home shows what I saved, and Ben, who invited me, as my friend
        AppRunner.tap(expand.findViewById(R.id.my_tie));
        Activity mine = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        // The saved name, the page title, a greeting and a relation count of 1 for the inviter;
        // containsAll leaves their order free.
        List<String> shown = Arrays.asList("Cora C.", "我的扩列", "初次见面，互相扩个列吧~", "关系谱1");
        AppRunner.await(() -> AppRunner.texts(mine).containsAll(shown));
    }

    /** Ben changes his introduction from his expand home. */
    @Test
    public void anEditedIntroductionShowsOnMyExpandHome() throws Exception {
        // u1002 is the logged-in account's own id here, so this is its own expand home rather than
        // another user's.
        Activity mine = expandPage("13800000002", "u1002");
        AppRunner.await(() -> AppRunner.texts(mine).contains("Ben"));
        AppRunner.tap(mine.findViewById(R.id.user_name));
        Activity profile = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        EditText introduction = profile.findViewById(R.id.expand_user_signature);
        // Waits until the stored introduction has filled the field, so that it can't replace the
        // new text set below when it arrives.
        AppRunner.await(() -> introduction.getText().toString().startsWith("Chess club"));
        introduction.setText("Chess club on Fridays and Tuesdays");
        AppRunner.tap(profile.findViewById(R.id.sure));
        // The profile closing after sure is the sign that the save finished; only then is the
        // still-open expand home checked for the new text.
        AppRunner.await(profile::isFinishing);
        AppRunner.await(() -> AppRunner.texts(mine).contains("Chess club on Fridays and Tuesdays"));
    }

    /** An application sent from another user's expand home, accepted in the list of applications. */
    @Test
    public void anAcceptedApplicationMakesFriends() throws Exception {
        // Logged in as 13800000002, this opens u2002's page, which belongs to someone else and so
        // offers the join-queue button used to apply.
        Activity dans = expandPage("13800000002", "u2002");
        AppRunner.waitFor(() -> AppRunner.texts(dans).contains("Birdwatching by the lake"));
        AppRunner.tap(dans.findViewById(R.id.linear_join_queue));
        // Confirms on the server that the application was stored before the account is switched.
        AppRunner.await(() -> CampusServer.expand().applied("u2002", "u1002"));

        LoggedIn.clear();
        // As 13800000105 the same link opens u2002's page as its owner's, whose title bar leads to
        // the incoming applications.
        TitleBar mine = expandPage("13800000105", "u2002").findViewById(R.id.title_bar);
        AppRunner.tap(mine.getRightView());
        Activity applications = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        View list = applications.findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Ben"));
        // Tapping 同意 on the listed application is expected to turn it into 已同意.
        AppRunner.tap(AppRunner.findText(list, "同意"));
        AppRunner.await(() -> ViewTexts.of(list).contains("已同意"));
        // the notice of Ben's application opens his expand home, showing it agreed
        UrlRouter.handleMampUrl(home, "mamp://kuolie?page=friendInvite&senderId=u1002");
        Activity bens = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.await(() -> AppRunner.texts(bens).containsAll(Arrays.asList("Ben", "已同意")));

        // 关系谱 there (its count come) opens the server's page of Ben's friends, linking to their list
        TextView spectrum = bens.findViewById(R.id.relation_spectrum);
        AppRunner.await(() -> spectrum.getText().toString().startsWith("关系谱"));
        AppRunner.tap(spectrum);
        // The spectrum screen itself is not run: the url extra of the activity it started is
        // fetched directly, so the test reads the page the server renders.
        HttpURLConnection page = (HttpURLConnection) new URL(AppRunner.awaitStartedActivity(10000).getStringExtra("url")).openConnection();
        assertEquals(200, page.getResponseCode());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // In HTML the ampersand in the link is escaped, so the check looks for &amp; between its
        // two query parameters.
        assertTrue(html, html.contains("<li>Dan</li>") && html.contains("mamp://kuolie?page=friendList&amp;userId=u1002"));

        UrlRouter.handleMampUrl(home, "mamp://kuolie?page=friendList&userId=u2002");
        View friends = AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.rv_list);
        AppRunner.await(() -> ViewTexts.of(friends).contains("Ben"));
        // Reading only the user_name views pins the list to exactly one friend, not merely a list
        // that contains that name.
        assertEquals(Arrays.asList("Ben"), ViewTexts.of(friends, R.id.user_name));
    }

    /** Ben publishes a note from his expand home; Dan finds it among the notes, likes it and comments on it. */
    @Test
    public void aPublishedNoteIsLikedAndCommentedOn() throws Exception {
        Activity bens = expandPage("13800000002", "u1002");
        AppRunner.tap(bens.findViewById(R.id.linear_publish));
        Activity publish = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        ((EditText) publish.findViewById(R.id.publish_content)).setText("Anyone for chess on Friday?");
        // The title bar's right view publishes, and the screen finishing is the sign that the note
        // was saved.
        AppRunner.tap(((TitleBar) publish.findViewById(R.id.title_bar)).getRightView());
        AppRunner.await(publish::isFinishing);
        // on his expand home the note opens, its ⋯ offering to delete it
        View his = bens.findViewById(R.id.rv_list);
        AppRunner.waitFor(() -> ViewTexts.of(his).contains("Anyone for chess on Friday?"));
        AppRunner.tap(AppRunner.rowOf(his, "Anyone for chess on Friday?"));
        Activity own = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.waitFor(() -> AppRunner.texts(own).contains("Ben"));
        TextView more = ((TitleBar) own.findViewById(R.id.title_bar)).getRightView();
        // Index 0 of getCompoundDrawables is the left drawable, so the ⋯ action must carry its
        // icon on the left.
        assertTrue("the ⋯ draws its icon", more.getCompoundDrawables()[0] != null);
        AppRunner.tap(more);
        assertTrue(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除") != null);

        // The second account gets a new home screen, which is kept in home for the routing below.
        LoggedIn.clear();
        LoggedIn.user("13800000105");
        home = AppRunner.startHome();
        UrlRouter.handleMampUrl(home, "mamp://kuolie");
        AppRunner.tap(AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.expand_tie));
        View notes = AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.rv_list);
        AppRunner.waitFor(() -> ViewTexts.of(notes).contains("Anyone for chess on Friday?"));
        // the author's line: his charm (no one liked his profile yet) and his school, not Dan's
        assertTrue(ViewTexts.of(notes).toString(), ViewTexts.of(notes).contains("魅力值 0  Northfield University"));
        AppRunner.tap(AppRunner.rowOf(notes, "Anyone for chess on Friday?"));
        Intent detail = AppRunner.awaitStartedActivity(10000);
        // detail is kept so that the same intent can start the note a second time further down.
        Activity note = AppRunner.start(detail);
        AppRunner.waitFor(() -> AppRunner.texts(note).contains("Ben"));
        AppRunner.tap(note.findViewById(R.id.user_detail_done));
        // The done button opens a popup, and 赞 is found in the content of the latest popup that
        // Robolectric's shadow recorded.
        AppRunner.tap(AppRunner.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "赞"));
        AppRunner.waitFor(() -> AppRunner.texts(note).contains("已赞"));
        AppRunner.tap(note.findViewById(R.id.fresh_relative_bottom));
        Activity input = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        // Lets 300 ms of main-looper work run on the input screen before the gallery pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CircleTest.pickFromGallery(input, input.findViewById(R.id.iv_add_image));
        // Each call takes one intent off Robolectric's queue of started activities; the loop stops
        // at null, dropping the gallery's intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the gallery was started
        }
        ((EditText) input.findViewById(R.id.bar_edit_text)).setText("Count me in");
        AppRunner.tap(input.findViewById(R.id.bar_btn_send));
        AppRunner.waitFor(() -> AppRunner.texts(note).contains("Count me in"));
        // its picture shows on the note it was sent from
        ImageView sent = AppRunner.rowOf(note.findViewById(R.id.comment_recycler), "Count me in").findViewById(R.id.fresh_detail_comment_img);
        AppRunner.await(() -> sent.getDrawable() instanceof BitmapDrawable);

        // opened again, the note shows what the server kept
        Activity again = AppRunner.start(detail);
        AdapterView<?> likers = again.findViewById(R.id.praise_grid_list);
        // Both must hold at once: the comment is shown and the like grid's adapter counts exactly
        // one liker.
        AppRunner.await(() -> AppRunner.texts(again).contains("Count me in") && likers.getAdapter().getCount() == 1);
        // the comment with its picture
        ImageView picture = AppRunner.rowOf(again.findViewById(R.id.comment_recycler), "Count me in").findViewById(R.id.fresh_detail_comment_img);
        AppRunner.await(() -> picture.getDrawable() instanceof BitmapDrawable);
        // the commenter's avatar opens Dan's teacher page, his college in its 学院 row
        AppRunner.tap(AppRunner.rowOf(again.findViewById(R.id.comment_recycler), "Count me in").findViewById(R.id.fresh_comment_user_icon));
        Activity dans = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        // The academy row filling with Biology shows that the teacher page loaded the commenter's
        // profile.
        AppRunner.await(() -> "Biology".equals(((TextView) dans.findViewById(R.id.tv_academy)).getText().toString()));
    }

    /** Logs in, starts the home screen and opens a user's expand page from it, as a link to it does. */
    private Activity expandPage(String mobile, String userId) throws Exception {
        LoggedIn.user(mobile);
        home = AppRunner.startHome();
        UrlRouter.handleMampUrl(home, "mamp://kuolie?page=personalPage&userId=" + userId);
        return AppRunner.start(AppRunner.awaitStartedActivity(10000));
    }

    /** Picks a background from the album and hands back what the crop screen returns. */
    private static void pickBackground(FragmentActivity profile) throws Exception {
        // click_upload_txt opens a dialog whose 从相册选择 choice starts the album; that intent is
        // awaited and then dropped, and the album itself never runs.
        AppRunner.tap(profile.findViewById(R.id.click_upload_txt));
        AppRunner.tap(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        AppRunner.awaitStartedActivity(1000);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "background.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 ARGB_8888 bitmap written as PNG gives a real image file for the result's
            // Uri; PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes to the profile screen's first fragment, shaped as UCrop returns it:
        // REQUEST_CROP, RESULT_OK and the file's Uri in EXTRA_OUTPUT_URI.
        profile.getSupportFragmentManager().getFragments().get(0).onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
    }

    @Test
    public void joiningWithoutABackgroundPictureIsRefused() throws Exception {
        LoggedIn.user("13800000001");
        home = AppRunner.startHome();
        // Reaches the introduction through the home screen's tile labelled Make friends, not
        // through an invitation link.
        AppRunner.tapHomeApp(home, "Make friends");
        Activity introduction = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        assertTrue(AppRunner.texts(introduction).contains(introduction.getString(R.string.circle_expand_join)));
        AppRunner.tap(introduction.findViewById(R.id.join));
        Activity profile = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        ((EditText) profile.findViewById(R.id.expand_user_name)).setText("Ada L.");
        ((EditText) profile.findViewById(R.id.expand_user_signature)).setText("Chess and long walks");
        // Name and introduction are filled but no background is picked, so sure is expected to
        // open nothing.
        AppRunner.tap(profile.findViewById(R.id.sure));
        // Twenty rounds move the main looper's clock 2 seconds forward in all, with 400 ms of real
        // sleep between them for replies to arrive, before asserting that no screen started.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // nothing is opened, and the next visit still starts at the introduction
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        UrlRouter.handleMampUrl(home, "mamp://kuolie");
        Intent again = AppRunner.awaitStartedActivity(10000);
        // The extras are matched as text because the fragment to show is named there only by its
        // class name.
        assertTrue(String.valueOf(again.getExtras()), String.valueOf(again.getExtras()).contains("ExpandIntroduceFragment"));
    }
}
