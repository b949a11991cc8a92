package com.belnevia.solrifen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomFreshMsg;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import unnamed.BasePresenter;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An item of the market shared from its page to a friend arrives in the chat as a card; shared to the circle it is posted. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() throws InterruptedException {
        // The follow is undone before LoggedIn.clear, while the user is still logged in, so the
        // next test starts without it.
        MeTabTest.focus("u2904", "UNDO");
        LoggedIn.clear();
    }

    @Test
    public void itemSharedToAFriendArrivesAsACard() throws Exception {
        LoggedIn.user("13800000001");
        MeTabTest.focus("u2904", "DO");
        Activity item = openSharePanel("t1", "Calculus textbook, 2nd edition", "私信");
        // The share entry starts the friend picker for a result; Robolectric only records that
        // Intent, so the picker is built here.
        Activity friends = AppRunner.start(shadowOf(item).getNextStartedActivityForResult().intent);
        RecyclerView follows = friends.findViewById(R.id.rv_follows);
        AppRunner.waitFor(() -> ViewTexts.of(follows).contains("Eve Student"));
        // Only rows already laid out are children, and every child whose texts include Eve Student
        // is tapped.
        for (int i = 0; i < follows.getChildCount(); i++) {
            if (ViewTexts.of(follows.getChildAt(i)).contains("Eve Student")) {
                AppRunner.tap(follows.getChildAt(i));
            }
        }
        AppRunner.waitFor(friends::isFinishing);

        assertTrue(friends.isFinishing());
        // RESULT_OK shows that the pick was handed back to the item screen that sends the card.
        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
        CustomFreshMsg card = (CustomFreshMsg) lastSentTo("u2904").getContent();
        assertEquals("Calculus textbook, 2nd edition", card.getTitle());
        // The card's link has to carry the product id t1 that the item was opened with.
        assertTrue(card.getUrl(), card.getUrl().contains("t1"));
    }

    @Test
    public void itemSharedToTheCircleIsPostedWithItsCard() throws Exception {
        LoggedIn.user("13800000003");
        Activity item = openSharePanel("t9", "Rowing gloves, size M", "Lakeside Circle");
        Activity post = AppRunner.start(shadowOf(item).getNextStartedActivityForResult().intent);
        // The test waits for the publish button to turn on before typing, so the tap below lands
        // on an enabled button.
        AppRunner.waitFor(() -> post.findViewById(R.id.tv_publish).isEnabled());
        ((TextView) post.findViewById(R.id.et_content)).setText("Anyone need this?");
        AppRunner.tap(post.findViewById(R.id.tv_publish));

        JsonObject shared = null;
        long end = System.currentTimeMillis() + 10000;
        // Each pass advances the looper by 100 ms and reads the circle's list again over HTTP,
        // looking for the post whose content is the typed text, for up to ten seconds.
        while (shared == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (JsonElement e : circlePosts("circle_sch_lake")) {
                if ("Anyone need this?".equals(e.getAsJsonObject().get("content").getAsString())) {
                    shared = e.getAsJsonObject();
                }
            }
        }
        assertTrue("the share was not posted", shared != null);
        // The post's customRes title carries the shared item's name, which shows that the card
        // went along with the text.
        assertEquals("Rowing gloves, size M", shared.getAsJsonObject("customRes").get("title").getAsString());
    }

    /**
     * Opens another's market item (with the school's info and the user's page kept as after
     * log-in), taps its share icon and chooses the panel's entry; the item's screen.
     */
    private static Activity openSharePanel(String wid, String name, String entry) throws Exception {
        // blockingFirst makes the tenant request synchronous; the first entry of its data is saved
        // as the current school.
        SystemManager.saveTenantInfo(BasePresenter.mBaseUserApi.getTenantInfo(SPCacheUtil.getString("tenant_id", "")).blockingFirst().getData().get(0));
        MyProfile.fetchAndStore();
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), "mamp://tao?productId=" + wid);
        // The router starts the item screen from the application context, so it is built here from
        // the recorded Intent.
        Activity item = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView title = item.findViewById(R.id.tv_title);
        AppRunner.waitFor(() -> name.contentEquals(title.getText()));

        // The share icon is the TitleBar's right view; the tap opens the panel read as the latest
        // AlertDialog.
        AppRunner.tap(((TitleBar) item.findViewById(R.id.title_bar)).getRightView());
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(indexOf(shadowOf(panel).getItems(), entry));
        return item;
    }

    /** The last message of the private chat with the user. */
    private static Message lastSentTo(String userId) {
        // sent is read right after getLatestMessages, so it holds messages only if the callback
        // ran during that call. With an empty list, sent.get(-1) throws IndexOutOfBoundsException.
        List<Message> sent = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, userId, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                sent.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return sent.get(sent.size() - 1);
    }

    /** The posts of a circle as the server lists them. */
    static JsonArray circlePosts(String circleId) {
        // The return value of CampusServer.start() is used as the port of the local server.
        try (InputStream in = new URL("http://127.0.0.1:" + CampusServer.start() + "/v3/circle/freshList?circleId=" + circleId + "&limits=50").openStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Items are compared with contentEquals, so styled CharSequence labels match by their text
     * alone; a missing label throws an AssertionError that names it.
     */
    static int indexOf(CharSequence[] items, String label) {
        for (int i = 0; i < items.length; i++) {
            if (label.contentEquals(items[i])) {
                return i;
            }
        }
        throw new AssertionError("no " + label + " in the share panel");
    }

}
