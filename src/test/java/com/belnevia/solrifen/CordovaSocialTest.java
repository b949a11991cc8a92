/*
 * Drives a campuscard page through CpdailyImpl bridge calls and checks both the callback string
 * the page gets and the effect elsewhere: the test server's data, the app's own views, started
 * screens and local broadcasts. exec is used where the answer comes at once, call plus await where
 * it comes after a user action or background work. The publishing tests end the session on the
 * server while the app still holds its token, so posts and uploads fail on purpose. The private
 * helpers end that session, publish a post and return its task ID, and poll the publish listener
 * for a given state.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app follows a user, comments on a post, collects a link and works with the school's app list through the Cordova bridge. */
@RunWith(RobolectricTestRunner.class)
public class CordovaSocialTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void lightAppFollowsCommentsCollectsAndReadsTheApps() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");

        // A success answer is read as containing ",true,1,"; the follow must then also show on the
        // server's fans list for u1002.
        String focus = page.exec("CpdailyImpl", "toggleFocus", "[{\"userId\":\"u1002\",\"focus\":true}]");
        assertTrue(focus, focus.contains(",true,1,"));
        assertTrue(CordovaPage.serverData("v3/user/fans?userId=u1002").toString().contains("u1001"));

        // call returns only the callback ID because the answer comes after the comment is typed
        // and sent from the native bar; await then blocks for it.
        String callbackId = page.call("CpdailyImpl", "startComment", "[{\"id\":\"f2\",\"placeHolder\":\"Say something\"}]");
        EditText input = page.activity.findViewById(R.id.bar_edit_text);
        assertEquals("Say something", input.getHint().toString());
        input.setText("See you at the library");
        AppRunner.tap(page.activity.findViewById(R.id.bar_btn_send));
        String commented = page.await(callbackId);
        assertTrue(commented, commented.contains("\"content\":\"See you at the library\""));
        assertTrue(CordovaPage.serverData("v3/fresh/commentList/f2").toString().contains("See you at the library"));
        // the page's own comment box: the text goes back to the page, which posts it itself
        callbackId = page.call("CpdailyImpl", "showCommentInput", "[{\"id\":\"f2\",\"placeHolder\":\"Reply\",\"imageDisabled\":true}]");
        assertEquals(View.GONE, page.activity.findViewById(R.id.iv_add_image).getVisibility());
        input.setText("Thanks");
        // its emoji button opens the emoji panel, and an emoji tapped there goes into the text
        AppRunner.tap(page.activity.findViewById(R.id.emoji_btn));
        AppRunner.drawFrames(page.activity.findViewById(R.id.emoji_view_page));
        GridView emojis = AppRunner.find(page.activity.findViewById(R.id.emoji_view_page), GridView.class);
        AppRunner.onScreen(emojis.getChildAt(0));
        shadowOf(page.activity).setCurrentFocus(page.activity.getWindow().getCurrentFocus()); // Robolectric keeps the activity's focus apart from its window's
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        // The test expects the tapped emoji, the adapter's first item, to end up in front of the
        // text already in the box.
        String withEmoji = emojis.getAdapter().getItem(0) + "Thanks";
        assertEquals(withEmoji, input.getText().toString());
        AppRunner.tap(page.activity.findViewById(R.id.bar_btn_send));
        String typed = page.await(callbackId);
        assertTrue(typed, typed.contains("\"text\":\"" + withEmoji + "\""));

        // Both image URLs are empty; the first collect must return the ID link1, and the same link
        // with linkUrl emptied must fail with the failure message.
        String link = "{\"title\":\"Exam timetable\",\"coverUrl\":\"\",\"linkUrl\":\"http://example.edu/exams\",\"portraitUrl\":\"\",\"displayName\":\"Ada\"}";
        String collected = page.exec("CpdailyImpl", "collectToCpdaily", "[" + link + "]");
        assertTrue(collected, collected.contains("[{\"id\":\"link1\"}]"));
        collected = page.exec("CpdailyImpl", "collectToCpdaily", "[" + link.replace("http://example.edu/exams", "") + "]");
        assertTrue(collected, collected.contains("[\"收藏失败\"]"));
        // the school's circles, as the home display lists them
        String circles = page.exec("CpdailyImpl", "getCircleList", "[]");
        assertTrue(circles, circles.contains("\"circle_sch_north\""));

        // The share screen opens asynchronously, so awaitStartedActivity waits up to 5000 ms for
        // its intent; the pauses around the publish tap let the post land before the circle's list
        // is read from the server.
        page.call("CpdailyImpl", "shareToCpdaily", "[{\"type\":0,\"input\":\"Worth a look\",\"title\":\"Exam timetable\",\"img\":\"\",\"url\":\"http://example.edu/exams\"}]");
        Activity share = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        assertEquals("Worth a look", ((EditText) share.findViewById(R.id.et_content)).getText().toString());
        ChatScreens.idle(800);
        AppRunner.tap(share.findViewById(R.id.tv_publish));
        ChatScreens.idle(500);
        assertTrue(CordovaPage.serverData("v3/circle/freshList?circleId=circle_sch_north&limits=50").toString().contains("Worth a look"));

        String apps = page.exec("CpdailyImpl", "getAppInfoByIds", "[{\"ids\":[\"app_library\",\"app_grades\"]}]");
        assertTrue(apps, apps.contains("Library") && apps.contains("My Grades"));
        // app_library must then head the recent-use list, and mainAppListChange must report a list
        // containing Library.
        page.call("CpdailyImpl", "addAlwaysUseService", "[\"app_library\"]");
        assertEquals("app_library", ApplicationOpenHelper.getRecentUseServiceList().get(0).getAppId());
        String mine = page.exec("CpdailyImpl", "mainAppListChange", "[]");
        assertTrue(mine, mine.contains("Library"));

        // a notification the page posts goes out on the home screen's top-nav refresh action, with its name and params
        List<Intent> heard = new ArrayList<>();
        // The receiver is registered on the local broadcast manager for the top-nav action before
        // the page posts, so the one notification is not missed.
        LocalBroadcastManager.getInstance(page.activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("com.solrifen.cpdaily.mainactivity.topnav"));
        // The params argument is a JSON string inside the JSON array, hence escaped twice; it must
        // arrive as the plain text {"cardId":"c1"}.
        page.call("CpdailyImpl", "postNotification", "[\"cardLost\",\"{\\\"cardId\\\":\\\"c1\\\"}\"]");
        // Local broadcasts are delivered through the main looper, so it is idled before the
        // receiver's list is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals("cardLost", heard.get(0).getStringExtra("name"));
        assertEquals("{\"cardId\":\"c1\"}", heard.get(0).getStringExtra("params"));
        // The default given is true, so this passes only if the broadcast carried isShow set to
        // false.
        assertEquals(false, heard.get(0).getBooleanExtra("isShow", true));
    }

    /**
     * The listener's states are matched by number: 3 once a post has failed, 2 once a retried post
     * reaches the server, 4 once a waiting post is cancelled.
     */
    @Test
    public void aPostThatFailsIsRetriedOrCancelledAndThePageHearsHowItGoes() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        // The listener's callback ID is kept; each await on it returns the latest message sent to
        // it, which awaitState polls.
        String listener = page.call("CpdailyImpl", "onPublishFreshListener", "[\"card\"]");

        // the session has ended elsewhere: the post fails and waits
        endSession();
        // The post is a JSON object escaped so it sits as a string inside the JSON argument array;
        // the second post swaps Lost for Blue to be told apart.
        String fresh = "{\\\"content\\\":\\\"Lost card found\\\",\\\"circleId\\\":\\\"circle_sch_north\\\"}";
        String taskId = publish(page, fresh);
        assertTrue(awaitState(page, listener, 3));
        assertTrue(page.exec("CpdailyImpl", "checkPublishFresh", "[]").contains("Lost card found"));

        // Logging back in gives the retry a live session, so it can reach the server's circle
        // list.
        LoggedIn.user("13800000001");
        page.call("CpdailyImpl", "retryFreshSend", "[\"" + taskId + "\"]");
        assertTrue(awaitState(page, listener, 2));
        assertTrue(CordovaPage.serverData("v3/circle/freshList?circleId=circle_sch_north&limits=50").toString().contains("Lost card found"));

        endSession();
        taskId = publish(page, fresh.replace("Lost", "Blue"));
        assertTrue(awaitState(page, listener, 3));
        page.call("CpdailyImpl", "cancelFreshSend", "[\"" + taskId + "\"]");
        assertTrue(awaitState(page, listener, 4));
        // After the cancel the list of waiting posts must be empty, shown in the answer as [[]].
        assertTrue(page.exec("CpdailyImpl", "checkPublishFresh", "[]").contains(",[[]],"));
    }

    /**
     * The picture is picked before the session ends, so only the upload at send time lacks
     * credentials; the page must get a false answer and the failure toast must show.
     */
    @Test
    public void aCommentWhosePictureCannotBeUploadedTellsThePageItFailed() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        String callbackId = page.call("CpdailyImpl", "startComment", "[{\"id\":\"f2\",\"placeHolder\":\"Say something\"}]");
        CircleTest.pickFromGallery(page.activity, page.activity.findViewById(R.id.iv_add_image));
        ((EditText) page.activity.findViewById(R.id.bar_edit_text)).setText("Our stand at the fair");
        // the session has ended elsewhere: the upload gets no credentials
        endSession();
        AppRunner.tap(page.activity.findViewById(R.id.bar_btn_send));
        String failed = page.await(callbackId);
        assertTrue(failed, failed.contains(",false,"));
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * POSTs to the server's logout with the stored session token, so the server ends the session
     * while the app still holds the token; the assert requires HTTP 200.
     */
    private static void endSession() throws Exception {
        HttpURLConnection logout = (HttpURLConnection) new URL(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "v6/auth/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("SessionToken", SPCacheUtil.getString("sessionToken", ""));
        assertEquals(200, logout.getResponseCode());
    }

    /**
     * The task ID is the text between the first ,[" and the next "], of the answer; an answer
     * ending ,["t1"],... yields t1.
     */
    private static String publish(CordovaPage page, String fresh) throws Exception {
        String published = page.exec("CpdailyImpl", "publishFresh", "[\"" + fresh + "\"]");
        return published.substring(published.indexOf(",[\"") + 3, published.indexOf("\"],"));
    }

    /**
     * Polls every 50 ms for up to 10 s until the latest listener message ends with
     * "publishState":N}, then checks once more and returns false on timeout so the caller's assert
     * fails.
     */
    private static boolean awaitState(CordovaPage page, String listener, int state) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!page.await(listener).contains("\"publishState\":" + state + "}") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return page.await(listener).contains("\"publishState\":" + state + "}");
    }
}
