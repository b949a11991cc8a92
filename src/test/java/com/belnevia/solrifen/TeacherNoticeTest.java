package com.belnevia.solrifen;

import android.app.Activity;
import android.view.View;

import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.NotificationFragment;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 79: received notifications, apart from the ones the teacher sent. */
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

    @Test
    public void receivedNotificationsListWhatOthersSentMe() throws Exception {
        Teacher.home();
        Activity screen = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), NotificationFragment.class));
        View received = screen.findViewById(R.id.rv_result);
        Teacher.waitFor(() -> ViewTexts.of(received).contains("Staff meeting on Friday at 3 pm in room 204"), 10000);
        List<String> texts = ViewTexts.of(received);
        assertTrue(texts.toString(), texts.contains("Staff meeting on Friday at 3 pm in room 204"));
        assertFalse(texts.toString(), texts.contains("Please hand in the exam papers by Monday"));
    }
}
