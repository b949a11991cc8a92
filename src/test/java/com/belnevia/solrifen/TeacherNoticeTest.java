package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.publish.TeacherNotifyPublishFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.google.gson.Gson;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.NotificationFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.TeacherNoticeUtils;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.ContactGroupCache;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 78 and 79: sending a notification, and received notifications apart from the ones the teacher sent. */
@RunWith(RobolectricTestRunner.class)
public class TeacherNoticeTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** The teacher writes a notification to Cora Teacher and taps send. */
    private static Activity sendToCora(String text) throws Exception {
        Teacher.home();
        // what the recipient screens leave chosen when their OK is tapped
        ContactGroupCache.getInstance().selectContact(new Gson().fromJson("{\"userWid\":1003,\"userName\":\"Cora Teacher\"}", Contact.class));
        Activity publish = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), TeacherNotifyPublishFragment.class));
        ((EditText) publish.findViewById(R.id.publish_product_content)).setText(text);
        publish.findViewById(R.id.id_bar_right_text).performClick();
        // lets the click listener take clicks again (ButterKnife's debouncing re-enables on the looper)
        shadowOf(Looper.getMainLooper()).idle();
        return publish;
    }

    /** Job 78. */
    @Test
    public void aSentNotificationReachesItsRecipientsReceivedList() throws Exception {
        Activity publish = sendToCora("Marks are due on Wednesday");
        AppRunner.waitFor(publish::isFinishing, 10000);
        assertTrue(publish.isFinishing());
        LoggedIn.clear();

        Teacher.home("13800000104");
        Activity screen = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), NotificationFragment.class));
        View received = screen.findViewById(R.id.rv_result);
        AppRunner.waitFor(() -> ViewTexts.of(received).contains("Marks are due on Wednesday"), 10000);
        assertTrue(ViewTexts.of(received).toString(), ViewTexts.of(received).contains("Marks are due on Wednesday"));
    }

    @Test
    public void aNotificationWithoutTextIsNotSent() throws Exception {
        Activity publish = sendToCora("   ");
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        ContactGroupCache.getInstance().clear();
    }

    @Test
    public void receivedNotificationsListWhatOthersSentMe() throws Exception {
        Teacher.home();
        Activity screen = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), NotificationFragment.class));
        View received = screen.findViewById(R.id.rv_result);
        AppRunner.waitFor(() -> ViewTexts.of(received).contains("Staff meeting on Friday at 3 pm in room 204"), 10000);
        List<String> texts = ViewTexts.of(received);
        assertTrue(texts.toString(), texts.contains("Staff meeting on Friday at 3 pm in room 204"));
        assertFalse(texts.toString(), texts.contains("Please hand in the exam papers by Monday"));
    }

    @Test
    public void aPushedNotificationOpensAndIsConfirmed() throws Exception {
        HomeActivity home = Teacher.home();
        // the home page has fetched and stored the teacher's received notifications
        AppRunner.waitFor(() -> TeacherNoticeUtils.getUnprocessedCount() > 0, 10000);
        UrlRouter.handleMampUrl(home, "mamp://amp_notify?notifyId=1");
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity detail = AppRunner.start(opened);
        View confirm = detail.findViewById(R.id.ll_mark_read);
        AppRunner.waitFor(confirm::isShown, 10000);
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("Staff meeting on Friday at 3 pm in room 204"));
        confirm.performClick();
        View confirmed = detail.findViewById(R.id.ll_read_success);
        AppRunner.waitFor(confirmed::isShown, 10000);
        assertTrue(confirmed.isShown());
    }
}
