package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.ApmMyJobFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.MyFlowDetailActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flows I started, open ones apart from finished ones by the range picked, and who has read one. */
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

    /** The view of the screen's page (a fragment in a fragment) of the given class. */
    static View page(Activity screen, Class<?> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void openFlowsListOnlyUnfinishedOnesAndTheirReaders() throws Exception {
        // the work tab's history icon, then 我发起的: every flow I started
        HomeActivity home = Teacher.home();
        Teacher.tab(home, 1);
        AppRunner.tap(home.findViewById(R.id.id_jobs_history));
        Activity mine = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        Teacher.tab(mine.findViewById(R.id.id_my_jobs_slid), "我发起的");
        View flows = page(mine, ApmMyJobFragment.class).findViewById(R.id.id_my_jobs_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(flows).contains("Room booking: seminar hall"), 10000);
        assertTrue(ViewTexts.of(flows).toString(), ViewTexts.of(flows).contains("Purchase: course books"));
        // a finished flow: its step 已办, on the date and at the time it was dealt
        Teacher.click(flows, "Room booking: seminar hall");
        Activity booked = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        AppRunner.waitFor(() -> AppRunner.texts(booked).contains("已办"), 10000);
        assertTrue(AppRunner.texts(booked).toString(), AppRunner.texts(booked).containsAll(Arrays.asList("已办", "2026/11/20", "15:00:00")));
        // its one detail row (a flow with a single key/value row shows it whole)
        assertTrue(AppRunner.texts(booked).toString(), AppRunner.texts(booked).containsAll(Arrays.asList("Seats", "80")));

        // a flow sent out to read: who has not confirmed it yet, then who has
        Teacher.click(flows, "To read: exam invigilation rota");
        Activity sent = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        AppRunner.waitFor(() -> AppRunner.texts(sent).contains("Cora Teacher"), 10000);
        assertTrue(AppRunner.texts(sent).toString(), AppRunner.texts(sent).containsAll(Arrays.asList("未确认1", "Cora Teacher")));
        Teacher.click(sent.findViewById(R.id.confirm_tab), "已确认1");
        AppRunner.waitFor(() -> AppRunner.texts(sent).contains("Dora Clerk"), 10000);
        assertTrue(AppRunner.texts(sent).toString(), AppRunner.texts(sent).contains("Dora Clerk"));

        // the range 未办结 leaves out the finished one
        AppRunner.tap(mine.findViewById(R.id.id_my_jobs_check));
        AppRunner.tap(AppRunner.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "未办结"));
        AppRunner.waitFor(() -> !ViewTexts.of(flows).contains("Room booking: seminar hall"), 10000);
        List<String> texts = ViewTexts.of(flows);
        assertTrue(texts.toString(), texts.contains("Purchase: course books"));
        assertFalse(texts.toString(), texts.contains("Room booking: seminar hall"));

        Teacher.click(flows, "Purchase: course books");
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        assertEquals(MyFlowDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = AppRunner.start(opened);
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("Cora Teacher"), 10000);
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("Cora Teacher"));
        // its details in full (展开全部) show its attachment, which downloads and opens on the file page
        Teacher.click(detail.findViewById(R.id.ll_detail), "展开全部");
        View attachments = detail.findViewById(R.id.rv_attachment);
        assertTrue(ViewTexts.of(attachments).toString(), ViewTexts.of(attachments).contains("book-list.pdf"));
        Teacher.click(attachments, "book-list.pdf");
        Teacher.opensFile("book-list.pdf");
    }

    /** A finished flow whose step was dealt on a date given without a time shows that date. */
    @Test
    public void aStepDealtOnABareDateShowsTheDate() throws Exception {
        HomeActivity home = Teacher.home();
        Teacher.tab(home, 1);
        AppRunner.tap(home.findViewById(R.id.id_jobs_history));
        Activity mine = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        Teacher.tab(mine.findViewById(R.id.id_my_jobs_slid), "我发起的");
        View flows = page(mine, ApmMyJobFragment.class).findViewById(R.id.id_my_jobs_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(flows).contains("Room booking: staff lounge"), 10000);
        Teacher.click(flows, "Room booking: staff lounge");
        Activity flow = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        AppRunner.waitFor(() -> AppRunner.texts(flow).contains("已办"), 10000);
        assertTrue(AppRunner.texts(flow).toString(), AppRunner.texts(flow).containsAll(Arrays.asList("已办", "2026/11/18")));
    }
}
