/*
 * Simulates the XG, MiPush and HMS push services by sending their broadcast actions to the
 * receivers declared in the app's manifest. It then checks the effects: the device token is stored
 * on the campus server, and a notification is posted. A tap or click opens the screen named in the
 * payload, or the login screen when no one is logged in. deliver resolves each intent to the
 * receiver class the manifest registers and calls onReceive directly. Main-looper idling and
 * awaitStartedActivity let asynchronous work finish before results are read.
 */
package com.belnevia.solrifen;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.login.MultiLoginFragment;
import com.belnevia.solrifen.server.CampusHomeApi;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.activity.FreshDetailActivity;
import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push services' broadcasts reach the app's XG, MiPush and HMS receivers: token, notification, tap. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** Delivers a broadcast as the system does: to a new instance of each receiver the manifest registers for it. */
    private static void deliver(Intent intent) throws Exception {
        // Setting the package limits resolution to this app's own receivers.
        Application app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver is expected per action, so a duplicate registration in the manifest
        // fails here.
        assertEquals(1, receivers.size());
        // Each delivery builds a new instance by reflection and calls onReceive on the test thread
        // with the application context, as a manifest receiver gets it.
        for (ResolveInfo info : receivers) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }

    @Test
    public void tokenGoesToTheServerAndAPushedLinkOpensFromItsNotification() throws Exception {
        LoggedIn.user("13800000001");
        HomeCardsTest.storeSchool("sch_north");
        Application app = RuntimeEnvironment.getApplication();

        // the device registers: the receiver hands the token on to the server
        deliver(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra("feedback_type", "REGISTER").putExtra("token", "xg-device-1"));
        // The token reaches the server from background work: each round advances the main looper
        // by 100 ms and sleeps 20 ms of real time, for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (CampusHomeApi.pushToken("u1001") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("xg-device-1", CampusHomeApi.pushToken("u1001"));

        // a message with a link: a notification, whose tap opens home, which routes the link
        deliver(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("title", "E-card").putExtra("content", "Your balance is low")
                .putExtra("custom_content", "{\"url\":\"mamp://payment_code\"}"));
        // Runs the posted main-thread work, so the notification has been posted before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 999 is the notification id under which the receiver posts a pushed message.
        Notification notification = shadowOf(nm).getNotification(999);
        assertNotNull(notification);
        assertEquals("E-card", notification.extras.getString(Notification.EXTRA_TITLE));

        // The intent wrapped in the tap's PendingIntent is started directly, as the system would
        // start it on a tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        AppRunner.start(tap);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowsePageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/apps/paycode"));
    }

    @Test
    public void tappedMiPushAndHmsNotificationsOpenTheScreensTheyName() throws Exception {
        LoggedIn.user("13800000001");
        HomeCardsTest.storeSchool("sch_north");
        Application app = RuntimeEnvironment.getApplication();

        // MiPush: the tapped notification's link opens home, which routes it
        Bundle extra = new Bundle();
        // With this source the receiver opens home carrying linkUrl, as the two asserts below
        // check.
        extra.putString("source", "cpdaily");
        extra.putString("linkUrl", "mamp://payment_code");
        deliver(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra("extra", extra));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        AppRunner.start(home);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith("/apps/paycode"));

        // HMS: a tapped notification about a post opens the post
        deliver(new Intent(PushReceiver.ACTION_CLICK).putExtra("pushMsg", "[{\"noticeType\":\"FRESH\"},{\"freshId\":\"f1\"}]"));
        // The post screen starts asynchronously, so this waits up to 5000 ms for it.
        Intent post = AppRunner.awaitStartedActivity(5000);
        assertEquals(FreshDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("f1", post.getStringExtra("fresh_id"));
    }

    @Test
    public void notificationsTappedByALoggedOutUserOpenTheLogin() throws Exception {
        // HMS
        deliver(new Intent(PushReceiver.ACTION_CLICK).putExtra("pushMsg", "[{\"noticeType\":\"FRESH\"},{\"freshId\":\"f1\"}]"));
        assertLogin(AppRunner.awaitStartedActivity(5000));
        // MiPush, from the message centre
        Bundle extra = new Bundle();
        extra.putString("source", "messageCenter");
        extra.putString("noticeType", "FRESH");
        deliver(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra("extra", extra));
        assertLogin(AppRunner.awaitStartedActivity(5000));
        // XG
        deliver(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra("feedback_type", "CLICKED").putExtra("custom_content", "{\"noticeType\":\"FRESH\"}"));
        assertLogin(AppRunner.awaitStartedActivity(5000));
    }

    /**
     * Login is a ContainerActivity whose extra names MultiLoginFragment as the fragment to host.
     */
    private static void assertLogin(Intent started) {
        assertNotNull("nothing opened", started);
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MultiLoginFragment.class.getName(), started.getStringExtra(ContainerActivity.FRAGMENT_NAME));
    }
}
