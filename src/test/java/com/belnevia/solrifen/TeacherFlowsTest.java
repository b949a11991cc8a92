package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.MyFlowDetailActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.fromme.FromMeFragment;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 77: the flows I started, open ones apart from finished ones, and who has read one. */
@RunWith(RobolectricTestRunner.class)
public class TeacherFlowsTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void openFlowsListOnlyUnfinishedOnesAndTheirReaders() throws Exception {
        Teacher.home();
        Activity fromMe = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), FromMeFragment.class));
        View active = fromMe.findViewById(R.id.rv_list);
        AppRunner.waitFor(() -> ViewTexts.of(active).contains("Purchase: course books"), 10000);
        List<String> texts = ViewTexts.of(active);
        assertTrue(texts.toString(), texts.contains("Purchase: course books"));
        assertFalse(texts.toString(), texts.contains("Room booking: seminar hall"));

        Teacher.click(active, "Purchase: course books");
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        assertEquals(MyFlowDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = AppRunner.start(opened);
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("Cora Teacher"), 10000);
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("Cora Teacher"));
    }
}
