package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import unnamed.RongCloudUtils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the chat, group and contact tests: the server for the class, a logged-out app after each
 * test, and the steps they share (the logged-in start, the next screen, rows, waits).
 */
abstract class ChatScreens {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        RongCloudUtils.logout();
        LoggedIn.clear();
    }

    /** Ada logs in and starts the app, which opens home and connects the IM there. */
    static HomeActivity home() throws Exception {
        // a connect that an earlier test left half-way (its reply went to that test's looper)
        RongCloudUtils.logout();
        LoggedIn.user("13800000001");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity home = next();
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        long end = System.currentTimeMillis() + 10000;
        while (!RongCloudUtils.isImLoggedIn && System.currentTimeMillis() < end) {
            idle(50);
        }
        assertTrue("IM not connected", RongCloudUtils.isImLoggedIn);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the home screen opened on its own
        }
        return (HomeActivity) home;
    }

    /** Starts the screen the app opened last, and lets it load. */
    static Activity next() throws Exception {
        Intent intent = AppRunner.awaitStartedActivity(5000);
        assertNotNull("nothing opened", intent);
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        Activity activity = AppRunner.start(intent);
        idle(800);
        return activity;
    }

    /** A row of a RecyclerView, scrolled to and laid out in the list's place on the screen. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The IM's stored conversation, or null when it holds none. */
    static Conversation stored(Conversation.ConversationType type, String targetId) {
        AtomicReference<Conversation> found = new AtomicReference<>();
        RongIMClient.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                found.set(conversation);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return found.get();
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
