/*
 * Robolectric UI tests for the teacher's work tab, run against a local server started once for the
 * class. Each test opens the home screen, switches to tab 1 and polls the to-do list until the
 * server's tasks show. Robolectric only records that an activity was started, so each test reads
 * the started intent and launches that screen itself with AppRunner.start. Results from screens
 * opened for a result are passed back by hand with receiveResult, in the order the app would
 * deliver them.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.ApmMyJobFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.OperationActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.OperationSelectActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.TaskDetailActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's work lists, and dealing with a task from its detail (quick deal, operation form). */
@RunWith(RobolectricTestRunner.class)
public class TeacherWorkTest {

    /**
     * Runs once before any test, so every test reads the tasks this server holds.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    /**
     * Clears the stored login after each test so the next test does not begin as the previous
     * user.
     */
    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void workTabListsTasksToDoButNotDoneOnes() throws Exception {
        HomeActivity home = Teacher.home();
        Teacher.tab(home, 1);
        View todo = home.findViewById(R.id.id_todo_jobs_recycler);
        // The list fills asynchronously from the server, so reading it at once could find it
        // empty; this polls for up to 10000 ms.
        AppRunner.waitFor(() -> ViewTexts.of(todo).contains("Course change: Ada Student"), 10000);
        List<String> texts = ViewTexts.of(todo);
        // Passing the collected texts as the message shows what the list held whenever a check
        // fails.
        assertTrue(texts.toString(), texts.contains("Course change: Ada Student"));
        assertFalse(texts.toString(), texts.contains("Leave request: sports meeting"));

        // 搜索 finds a task to do by a word of it
        Activity search = Teacher.search(home.findViewById(R.id.id_jobs_search), "Course change");
        View found = search.findViewById(R.id.id_jobs_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(found).contains("Course change: Ada Student"), 10000);
        assertTrue(ViewTexts.of(found).toString(), ViewTexts.of(found).contains("Course change: Ada Student"));
    }

    @Test
    public void passingATaskMovesItFromToDoToDone() throws Exception {
        HomeActivity home = Teacher.home();
        Teacher.tab(home, 1);
        RecyclerView todo = home.findViewById(R.id.id_todo_jobs_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(todo).contains("Leave request: Ada Student"), 10000);
        Teacher.click(todo, "Leave request: Ada Student");
        // Robolectric does not launch started activities, so the detail's intent is read here and
        // started by hand on the next lines.
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = AppRunner.start(opened);
        View pass = detail.findViewById(R.id.tv_pass);
        // The pass button is only shown once the detail has loaded, so tapping it earlier would
        // act on a hidden view.
        AppRunner.waitFor(() -> pass.isShown(), 10000);
        // its attachment downloads and opens on the file page
        View attachments = detail.findViewById(R.id.rv_attachment);
        assertTrue(ViewTexts.of(attachments).toString(), ViewTexts.of(attachments).contains("visit-letter.pdf"));
        Teacher.click(attachments, "visit-letter.pdf");
        Teacher.opensFile("visit-letter.pdf");
        AppRunner.tap(pass);
        // The deal is sent only after the dialog is confirmed; the detail then finishes, which the
        // next wait uses as its signal of completion.
        Teacher.click(Teacher.dialog(), "确认");
        AppRunner.waitFor(detail::isFinishing, 10000);
        assertTrue(detail.isFinishing());

        AppRunner.tap(home.findViewById(R.id.id_jobs_history));
        Activity done = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View doneList = done.findViewById(R.id.id_my_jobs_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(doneList).contains("Leave request: Ada Student"), 10000);
        // the done task's detail offers no 通过/不通过
        Teacher.click(doneList, "Leave request: Ada Student");
        Activity doneDetail = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        AppRunner.waitFor(() -> AppRunner.texts(doneDetail).contains("Family visit"), 10000);
        // A task already dealt with must keep its detail text but hide the pass button.
        assertFalse(AppRunner.texts(doneDetail).toString(), doneDetail.findViewById(R.id.tv_pass).isShown());
    }

    @Test
    public void aCustomOperationWithItsFormMovesTheTaskToDone() throws Exception {
        HomeActivity home = Teacher.home();
        Teacher.tab(home, 1);
        RecyclerView todo = home.findViewById(R.id.id_todo_jobs_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(todo).contains("Purchase: lab projectors"), 10000);
        Teacher.click(todo, "Purchase: lab projectors");
        Activity detail = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View operations = detail.findViewById(R.id.ll_CustomOperation);
        AppRunner.waitFor(() -> ViewTexts.of(operations).contains("Approve"), 10000);
        Teacher.click(operations, "Approve");
        // The form is started for a result, so it is read from the detail's shadow; its intent is
        // kept to return the result at the end.
        ShadowActivity.IntentForResult form = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(OperationActivity.class.getName(), form.intent.getComponent().getClassName());
        Activity operation = AppRunner.start(form.intent);
        // the form's close leaves it; the operation opens it again
        AppRunner.tap(operation.findViewById(R.id.iv_close));
        // Closing the form finishes it at once, with no dialog in between.
        assertTrue(operation.isFinishing());
        Teacher.click(operations, "Approve");
        // The form is reassigned so that the later receiveResult answers the request of this
        // second form rather than the closed one.
        form = shadowOf(detail).getNextStartedActivityForResult();
        operation = AppRunner.start(form.intent);
        ((EditText) operation.findViewById(R.id.et_field)).setText("Projectors for lab 3");
        // the select field opens its options; the one tapped shows on the form
        View fields = operation.findViewById(R.id.ll_container);
        Teacher.click(fields, "Pick a budget");
        ShadowActivity.IntentForResult choose = shadowOf(operation).getNextStartedActivityForResult();
        assertEquals(OperationSelectActivity.class.getName(), choose.intent.getComponent().getClassName());
        Activity select = AppRunner.start(choose.intent);
        // the options' back leaves them for the form, which stays open; the field opens them again
        AppRunner.tap(select.findViewById(R.id.iv_pre_back));
        assertTrue(select.isFinishing());
        // Hands the option screen's result back to the form, as the app would after back; the form
        // must remain open afterwards.
        shadowOf(operation).receiveResult(choose.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertFalse(operation.isFinishing());
        Teacher.click(fields, "Pick a budget");
        choose = shadowOf(operation).getNextStartedActivityForResult();
        select = AppRunner.start(choose.intent);
        // Tapping an option sets the select screen's result, which the next line delivers so the
        // field shows the chosen text.
        Teacher.click(select.findViewById(R.id.recycle_view), "Department budget");
        shadowOf(operation).receiveResult(choose.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(ViewTexts.of(fields).toString(), ViewTexts.of(fields).contains("Department budget"));
        AppRunner.tap(operation.findViewById(R.id.ll_submit));
        // The form's submit result reaches the detail only through this call; the detail then
        // finishes once the server has accepted it.
        shadowOf(detail).receiveResult(form.intent, shadowOf(operation).getResultCode(), shadowOf(operation).getResultIntent());
        AppRunner.waitFor(detail::isFinishing, 10000);
        assertTrue(detail.isFinishing());

        AppRunner.tap(home.findViewById(R.id.id_jobs_history));
        Activity done = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View doneList = done.findViewById(R.id.id_my_jobs_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(doneList).contains("Purchase: lab projectors"), 10000);
        assertTrue(ViewTexts.of(doneList).toString(), ViewTexts.of(doneList).contains("Purchase: lab projectors"));

        // the applier's flow (我发起的): the step just dealt shows 已办 with today's date
        HomeActivity cora = Teacher.home("13800000104");
        Teacher.tab(cora, 1);
        AppRunner.tap(cora.findViewById(R.id.id_jobs_history));
        Activity mine = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        Teacher.tab(mine.findViewById(R.id.id_my_jobs_slid), "我发起的");
        // The page is looked up by its fragment class, since the list under this tab lives in that
        // fragment's view.
        View flows = TeacherFlowsTest.page(mine, ApmMyJobFragment.class).findViewById(R.id.id_my_jobs_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(flows).contains("Purchase: lab projectors"), 10000);
        Teacher.click(flows, "Purchase: lab projectors");
        Activity flow = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        AppRunner.waitFor(() -> AppRunner.texts(flow).contains("已办"), 10000);
        // Formatted with the device's default time zone, matching the pattern yyyy/MM/dd that the
        // flow screen is expected to show.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // containsAll asks only that both texts appear somewhere on the screen, not on the same
        // row.
        assertTrue(AppRunner.texts(flow).toString(), AppRunner.texts(flow).containsAll(Arrays.asList("已办", today)));
    }
}
