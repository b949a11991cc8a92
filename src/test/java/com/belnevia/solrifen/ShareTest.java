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

import java.lang.reflect.Field;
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

/** Job 100: an item of the market shared from its page to a friend arrives in the chat with them as a card. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() throws InterruptedException {
        MeTabTest.focus("u1002", "UNDO");
        LoggedIn.clear();
    }

    @Test
    public void itemSharedToAFriendArrivesAsACard() throws Exception {
        LoggedIn.user("13800000001");
        SystemManager.saveTenantInfo(BasePresenter.mBaseUserApi.getTenantInfo(SPCacheUtil.getString("tenant_id", "")).blockingFirst().getData().get(0));
        MyProfile.fetchAndStore();
        MeTabTest.focus("u1002", "DO");
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), "mamp://tao?productId=t1");
        Activity item = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView title = item.findViewById(R.id.tv_title);
        await(() -> "Calculus textbook, 2nd edition".contentEquals(title.getText()));

        rightAction(item.findViewById(R.id.title_bar)).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(indexOf(shadowOf(panel).getItems(), "私信"));
        ShadowActivity.IntentForResult pick = shadowOf(item).getNextStartedActivityForResult();
        Activity friends = AppRunner.start(pick.intent);
        RecyclerView follows = friends.findViewById(R.id.rv_follows);
        await(() -> ViewTexts.of(follows).contains("Ben Teacher"));
        follows.getChildAt(0).performClick();
        await(friends::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
        List<Message> sent = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "u1002", 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                sent.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        CustomFreshMsg card = (CustomFreshMsg) sent.get(sent.size() - 1).getContent();
        assertEquals("Calculus textbook, 2nd edition", card.getTitle());
        assertTrue(card.getUrl(), card.getUrl().contains("t1"));
    }

    /** The title bar's right action (the share icon of another's item). */
    private static TextView rightAction(TitleBar bar) throws Exception {
        Field f = TitleBar.class.getDeclaredField("tvRight");
        f.setAccessible(true);
        return (TextView) f.get(bar);
    }

    private static int indexOf(CharSequence[] items, String label) {
        for (int i = 0; i < items.length; i++) {
            if (label.contentEquals(items[i])) {
                return i;
            }
        }
        throw new AssertionError("no " + label + " in the share panel");
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
