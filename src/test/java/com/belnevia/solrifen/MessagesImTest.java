/*
 * Drives the app's IM screens under Robolectric by opening a one-to-one chat through IMHelper,
 * typing into its input and tapping 发送, then checking both the screen and what RongIMClient holds
 * for that conversation. The tab test writes to two people in turn and expects the later one
 * higher in the conversation list. The settings test reaches the chat from an author's page in the
 * circle, then pins, clears, unpins, blocks and follows the header row, reading each change back
 * from the stored conversation or the on-screen label. home, next, idle and stored come from
 * ChatScreens.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.solrifen.campus.im.ContactSettingActivity;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.contact.search.SearchFragment;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.rongcloud.rongconlist.RongConListFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.homepage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import unnamed.RongCloudUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The messages tab, a one-to-one chat and its settings (and its header row to the person's page), on the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesImTest extends ChatScreens {

    @Test
    public void privateChatSendsTextThroughTheScreenAndStoresIt() throws Exception {
        // openChat connects to IM only while RongCloudUtils.isImLoggedIn is false, so the first
        // chat opened in a run also pays for the log-in wait.
        Activity chat = openChat("u1002", "Ben Teacher");
        sendThroughScreen(chat, "See you at the lab");

        assertTrue(AppRunner.texts(chat).toString(), AppRunner.texts(chat).contains("See you at the lab"));
        // The sent text must be the last element of the list storedTexts builds for this private
        // conversation.
        List<String> stored = storedTexts(Conversation.ConversationType.PRIVATE, "u1002");
        assertEquals("See you at the lab", stored.get(stored.size() - 1));
    }

    @Test
    public void messagesTabListsConversationsWithTheLastUsedOnTop() throws Exception {
        // Ben is written to first and Cleo second, so Cleo's conversation is the one used last.
        sendThroughScreen(openChat("u1002", "Ben Teacher"), "Homework done?");
        sendThroughScreen(openChat("u2001", "Cleo Student"), "Lunch at noon");

        // the app started again from the launcher, its messages tab tapped
        Activity tab = home();
        idle(2500);
        // The tab is tapped through the parent of its 消息 label.
        AppRunner.tap(((View) AppRunner.findText(tab.findViewById(R.id.ll_home_tabs), "消息").getParent()));
        idle(1500);
        ListView list = tab.findViewById(R.id.rc_list);

        List<String> targets = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof UIConversation) {
                targets.add(((UIConversation) item).getConversationTargetId());
            }
        }
        // indexOf gives -1 for a missing id, so a list without u1002 fails here as well; with
        // u2001 at 0 and u1002 at 1 the check passes.
        assertTrue(targets.toString(), targets.contains("u2001") && targets.indexOf("u2001") < targets.indexOf("u1002"));
        assertTrue(AppRunner.texts(tab).toString(), AppRunner.texts(tab).contains("Lunch at noon"));

        // one search box, the list's first row, and it opens the search
        String search = "搜索全校的同学/老师";
        // Exactly one search box is expected, so a duplicated header row fails here.
        assertEquals(AppRunner.texts(tab).toString(), 1, Collections.frequency(AppRunner.texts(tab), search));
        AppRunner.tap(AppRunner.rowOf(list, search));
        // The started intent names the fragment ContainerActivity will host, and it must be
        // SearchFragment.
        assertEquals(SearchFragment.class.getName(), AppRunner.awaitStartedActivity(5000).getStringExtra(ContainerActivity.FRAGMENT_NAME));
    }

    @Test
    public void chatSettingsPinClearAndBlockTheConversation() throws Exception {
        // Ada writes to Ben from his page, opened from his post in the circle
        HomeActivity home = home();
        AppRunner.tap((View) AppRunner.findText(home.findViewById(R.id.ll_home_tabs), "Northfield Circle").getParent());
        idle(300);
        View write = CircleTest.authorsPage(home, "Office hours moved to Thursday.").findViewById(R.id.ll_page_send_message);
        AppRunner.await(write::isShown);
        AppRunner.tap(write);
        Activity chat = next();
        sendThroughScreen(chat, "Please keep this short");
        // The title bar's right view opens the chat's settings screen.
        AppRunner.tap(AppRunner.find(chat.getWindow().getDecorView(), TitleBar.class).getRightView());
        ContactSettingActivity settings = (ContactSettingActivity) next();

        AppRunner.tap(settings.findViewById(R.id.chatting_top_switch));
        idle(300);
        // The idle lets the pin reach the stored conversation before isTop is read.
        assertTrue(conversation("u1002").isTop());

        AppRunner.tap(settings.findViewById(R.id.clear_msg_record));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View clear = AppRunner.findText(dialog.getWindow().getDecorView(), "清空");
        assertNotNull(clear);
        AppRunner.tap(clear);
        idle(300);
        assertTrue(storedTexts(Conversation.ConversationType.PRIVATE, "u1002").isEmpty());
        // After clearing, the conversation still exists, because conversation() asserts it is not
        // null, but it has no messages and no latest message.
        assertNull(conversation("u1002").getLatestMessage());

        // unpinning reads back too
        AppRunner.tap(settings.findViewById(R.id.chatting_top_switch));
        idle(300);
        assertFalse(conversation("u1002").isTop());

        // blocking: the label turns to taking the block back
        TextView block = settings.findViewById(R.id.tv_blacklist_manage);
        // The label is awaited in its unblocked text first, so the later change is seen from a
        // known start.
        AppRunner.await(() -> "加入黑名单".contentEquals(block.getText()));
        AppRunner.tap(settings.findViewById(R.id.blacklist_manage_btn));
        AppRunner.tap(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入"));
        AppRunner.await(() -> "移出黑名单".contentEquals(block.getText()));
        idle(300);
        assertEquals("移出黑名单", block.getText().toString());

        // the header row opens Ben's page
        AppRunner.tap(settings.findViewById(R.id.user_info));
        // The first activity started after the tap is skipped; the second must be
        // HomePageActivity.
        next();
        Activity page = next();
        assertTrue(page.toString(), page instanceof HomePageActivity);
        AppRunner.await(() -> AppRunner.texts(page).contains("Ben Teacher"));
    }

    /** Logs in, lets the app fetch its IM token, then opens the private chat as IMHelper does. */
    private static Activity openChat(String userId, String name) throws Exception {
        if (!RongCloudUtils.isImLoggedIn) {
            LoggedIn.user("13800000001");
            RongCloudUtils.connect();
            // Polls in 50 ms steps for at most 10 seconds, about 200 rounds, before the assertion
            // below reports a failed log-in.
            long end = System.currentTimeMillis() + 10000;
            while (!RongCloudUtils.isImLoggedIn && System.currentTimeMillis() < end) {
                idle(50);
            }
            assertTrue("IM not logged in", RongCloudUtils.isImLoggedIn);
            AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), RongConListFragment.class));
        }
        IMHelper.openP2pChattingPage(userId, name);
        Intent intent = AppRunner.awaitStartedActivity(5000);
        assertNotNull("no chat opened", intent);
        // Fixes the intent to the activity the package manager resolves, so AppRunner.start is
        // given a concrete component to build.
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        Activity chat = AppRunner.start(intent);
        idle(500);
        return chat;
    }

    private static void sendThroughScreen(Activity chat, String text) throws InterruptedException {
        View root = chat.getWindow().getDecorView();
        // The first EditText in the chat window is taken as the message input.
        EditText input = AppRunner.find(root, EditText.class);
        assertNotNull("no input on the chat screen", input);
        input.setText(text);
        View send = AppRunner.findText(root, "发送");
        assertNotNull("no send button", send);
        AppRunner.tap(send);
        idle(100);
    }

    private static Conversation conversation(String targetId) {
        Conversation conversation = stored(Conversation.ConversationType.PRIVATE, targetId);
        assertNotNull(conversation);
        return conversation;
    }

    private static List<String> storedTexts(Conversation.ConversationType type, String targetId) {
        List<String> texts = new ArrayList<>();
        // Only TextMessage contents are collected and other message kinds are skipped; on error
        // nothing is added, so the list comes back empty.
        RongIMClient.getInstance().getLatestMessages(type, targetId, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message m : messages) {
                    if (m.getContent() instanceof TextMessage) {
                        texts.add(((TextMessage) m.getContent()).getContent());
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return texts;
    }
}
