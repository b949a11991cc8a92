/*
 * Robolectric tests of the older edition's 工作 tab, run against the CampusServer that the class
 * starts once, with a logout after each test. workWithItsUndoneTasks opens the home screen on tab
 * 1 and returns the fragment only after a known undone task has shown up. Each test then finds a
 * row with rowOf and opens it with tapRow, which sends raw touch events because this list ignores
 * click listeners. The tests open task details from the 待办 and 已办 pages, pause and resume a detail
 * to check that its rows keep their place, and pull to refresh after filtering to check which
 * filter the reload keeps.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teacher.work.WorkDetailActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older work tab lists the tasks to do and opens one's detail; a done one's detail cannot be dealt with again. */
@RunWith(RobolectricTestRunner.class)
public class TeacherOlderWorkTest {

    /**
     * Runs once for the whole class, before any test, so every test talks to the same server and
     * its data.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        // Clears the login after each test, so no session carries over into the next test's
        // Teacher.home call.
        LoggedIn.clear();
    }

    /** The list takes taps through an item touch listener (a gesture), not click listeners. */
    private static void tapRow(RecyclerView list, int row) {
        // getChildAt counts only the rows laid out on screen, not adapter positions, so the row
        // has to be visible; rowOf's -1 gives null here and the test fails.
        View child = list.getChildAt(row);
        // Aims at the row's centre, for example left 0 and width 720 give x 360, so the touch
        // falls inside the child the touch listener resolves.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        // Both events share one downTime, and UP comes 50 ms after DOWN, well under a long-press
        // timeout, so a gesture detector reads them as a single tap.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted, such as starting the detail activity, before the caller
        // waits for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the laid-out children in order and returns the first one whose texts include the
     * text, or -1 when none does.
     */
    private static int rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ViewTexts.of(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The older edition's 工作 tab, its undone tasks loaded. */
    private static Fragment workWithItsUndoneTasks() throws Exception {
        HomeActivity home = Teacher.home(TeacherHomeTest.OLDER_EDITION);
        Teacher.tab(home, 1);
        Fragment work = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content);
        // The tab is not ready until the server's undone list has arrived, so callers can look up
        // this row at once.
        AppRunner.waitFor(() -> ViewTexts.of(work.getView().findViewById(R.id.rv_list)).contains("Lab access: Cleo Student"), 10000);
        return work;
    }

    @Test
    public void undoneTasksListAndOpenTheirDetail() throws Exception {
        Fragment work = workWithItsUndoneTasks();
        View undone = work.getView().findViewById(R.id.rv_list);
        List<String> texts = ViewTexts.of(undone);
        assertTrue(texts.toString(), texts.contains("Lab access: Cleo Student"));
        // "field trip" is a done task, so it is kept off the undone list and only shows up on the
        // 已办 page below.
        assertFalse(texts.toString(), texts.contains("Lab access: field trip"));

        tapRow((RecyclerView) undone, rowOf((RecyclerView) undone, "Lab access: Cleo Student"));
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity detail = AppRunner.start(opened);
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("Biology 2"), 10000);
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("Biology 2"));

        // 已办: a done task's detail offers no 通过/不通过; its step shows 已办理 when it was dealt
        Teacher.tab(work.getView().findViewById(R.id.feature_tab), "已办");
        // The 已办 list is on the second page of feature_page, and that page has its own rv_list, so
        // the list is looked up inside that child.
        RecyclerView done = ((ViewGroup) work.getView().findViewById(R.id.feature_page)).getChildAt(1).findViewById(R.id.rv_list);
        AppRunner.waitFor(() -> ViewTexts.of(done).contains("Lab access: field trip"), 10000);
        tapRow(done, rowOf(done, "Lab access: field trip"));
        Activity doneDetail = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        AppRunner.waitFor(() -> AppRunner.texts(doneDetail).contains("Fine"), 10000);
        // tv_pass is the 通过 control, and isShown is false on a done task's detail.
        assertFalse(AppRunner.texts(doneDetail).toString(), doneDetail.findViewById(R.id.tv_pass).isShown());
        assertTrue(AppRunner.texts(doneDetail).toString(), AppRunner.texts(doneDetail).containsAll(Arrays.asList("已办理", "2026/11/02", "11:00:00")));
    }

    /** Back on a task's detail, as from its service page, the detail is shown again with the same spacing. */
    @Test
    public void aDetailShownAgainKeepsItsSpacing() throws Exception {
        Fragment work = workWithItsUndoneTasks();
        RecyclerView undone = work.getView().findViewById(R.id.rv_list);
        tapRow(undone, rowOf(undone, "Lab access: Cleo Student"));
        // Built with a controller rather than AppRunner.start, so the test can pause and resume
        // this same activity later.
        ActivityController<WorkDetailActivity> shown = Robolectric.buildActivity(WorkDetailActivity.class, AppRunner.awaitStartedActivity(5000)).setup();
        RecyclerView rows = shown.get().findViewById(R.id.recyclerview_detail);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Biology 2"), 10000);
        View first = rows.getChildAt(0);
        AppRunner.onScreen(first);
        // Records the first row's offset before the activity is shown again.
        int top = first.getTop();
        shown.pause().resume();
        // The first child has to be a different view object, which shows that the list was rebuilt
        // after the resume before its offset is compared.
        AppRunner.waitFor(() -> rows.getChildAt(0) != null && rows.getChildAt(0) != first, 10000);
        AppRunner.onScreen(rows.getChildAt(0));
        assertEquals(top, rows.getChildAt(0).getTop());
    }

    /** A done task whose step was dealt on a date given without a time shows that date on its detail. */
    @Test
    public void aStepDealtOnABareDateShowsTheDate() throws Exception {
        Fragment work = workWithItsUndoneTasks();
        Teacher.tab(work.getView().findViewById(R.id.feature_tab), "已办");
        RecyclerView done = ((ViewGroup) work.getView().findViewById(R.id.feature_page)).getChildAt(1).findViewById(R.id.rv_list);
        AppRunner.waitFor(() -> ViewTexts.of(done).contains("Lab access: night count"), 10000);
        tapRow(done, rowOf(done, "Lab access: night count"));
        Activity detail = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("Noted"), 10000);
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(Arrays.asList("已办理", "2026/10/10")));
    }

    /** A pull to refresh keeps the filter the tag bar shows, not what was typed in the filter and left unsubmitted. */
    @Test
    public void aPullKeepsTheSubmittedFilterNotAnUnsubmittedOne() throws Exception {
        Fragment work = workWithItsUndoneTasks();
        View undone = work.getView().findViewById(R.id.rv_list);

        // 筛选 by the word "Lab": the tag bar shows it, the task is found
        AppRunner.tap(work.getView().findViewById(R.id.iv_check));
        // The popup's content view is kept and used again when the filter opens a second time
        // below, so that second opening has to show this same view.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.et_search)).setText("Lab");
        AppRunner.tap(filter.findViewById(R.id.tv_submit_filter));
        AppRunner.settle();
        // Climbs from the list to the page that sits directly in feature_page, because the tag bar
        // belongs to that page and not to the list.
        View page = undone;
        while (page.getParent() != work.getView().findViewById(R.id.feature_page)) {
            page = (View) page.getParent();
        }
        TextView tags = page.findViewById(R.id.tv_fliter_tabs);
        assertEquals("Lab", tags.getText().toString());
        AppRunner.waitFor(() -> ViewTexts.of(undone).contains("Lab access: Cleo Student"), 10000);

        // the filter opened again, another word typed, and left without 确定
        AppRunner.tap(work.getView().findViewById(R.id.iv_check));
        ((EditText) filter.findViewById(R.id.et_search)).setText("Zoology");
        // out_view closes the filter without 确定, so "Zoology" is typed but never submitted.
        AppRunner.tap(filter.findViewById(R.id.out_view));

        // Climbs to the enclosing refresh layout and starts the refresh in code, the same as a
        // pull.
        View pulled = undone;
        while (!(pulled instanceof TwinklingRefreshLayout)) {
            pulled = (View) pulled.getParent();
        }
        ((TwinklingRefreshLayout) pulled).startRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        AppRunner.settle();
        // Waits up to 2 s for the row to vanish; when the reload keeps "Lab", the row stays and
        // the assertions below decide the result.
        AppRunner.waitFor(() -> !ViewTexts.of(undone).contains("Lab access: Cleo Student"), 2000);
        assertEquals("Lab", tags.getText().toString());
        assertTrue(ViewTexts.of(undone).toString(), ViewTexts.of(undone).contains("Lab access: Cleo Student"));
    }
}
