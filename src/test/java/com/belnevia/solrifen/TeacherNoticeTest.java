package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.TeacherNoticeUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.NotificationAttachmentAdapter;
import com.belnevia.solrifen.server.CampusServer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import unnamed.ContactGroupCache;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending a notification, and received notifications apart from the ones the teacher sent. */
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

    /** The teacher writes a notification, picks Cora Teacher on the recipient screens (the school, a department, a member) and taps send. */
    private static Activity sendToCora(String text) throws Exception {
        ActivityController<?> publishing = publishToCora(notifications(Teacher.home()), true);
        return send(publishing.get(), text);
    }

    /** From the notifications screen to a new notification for Cora Teacher, picked by taps (in the school's department or in 我的部门). */
    private static ActivityController<?> publishToCora(View notifications, boolean inMyDepartment) throws Exception {
        AppRunner.tap(notifications.findViewById(R.id.iv_publish));
        ActivityController<?> publishing = Robolectric.buildActivity(ContainerActivity.class, AppRunner.awaitStartedActivity(5000)).setup();
        Activity publish = publishing.get();
        AppRunner.tap(publish.findViewById(R.id.ll_add_recivicer));
        Activity accept = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        AppRunner.tap(accept.findViewById(R.id.id_sel_add_accept));
        Activity lower = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        if (inMyDepartment) {
            Teacher.pickInMyDepartment(lower, "Cora Teacher");
        } else {
            Teacher.pick(lower, "Computer Science Teaching", "Cora Teacher");
        }
        confirm(lower, "1人", accept, publishing, "1人");
        return publishing;
    }

    /** Checks what a picker shows as picked, taps its OK and checks the count the new notification shows then. */
    private static void confirm(Activity picker, String picked, Activity accept, ActivityController<?> publishing, String count) {
        assertEquals(picked, ((TextView) picker.findViewById(R.id.id_gp_build_info)).getText().toString());
        AppRunner.tap(picker.findViewById(R.id.id_gp_build_ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(accept.isFinishing());
        publishing.pause().resume();
        assertEquals(count, ((TextView) publishing.get().findViewById(R.id.tv_count)).getText().toString());
    }

    private static Activity send(Activity publish, String text) {
        ((EditText) publish.findViewById(R.id.publish_product_content)).setText(text);
        AppRunner.tap(publish.findViewById(R.id.id_bar_right_text));
        // lets the click listener take clicks again (ButterKnife's debouncing re-enables on the looper)
        shadowOf(Looper.getMainLooper()).idle();
        return publish;
    }

    /** With a file picked in the file manager as its attachment; the sent list (发出的) shows it at once. */
    @Test
    public void aSentNotificationReachesItsRecipientsReceivedList() throws Exception {
        View notifications = notifications(Teacher.home());
        Teacher.click(notifications, "发出的");
        View sent = ((ViewPager) notifications.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.rv_result);
        AppRunner.waitFor(() -> ViewTexts.of(sent).contains("Please hand in the exam papers by Monday"), 10000);
        Activity publish = publishToCora(notifications, false).get();
        File marks = File.createTempFile("marks", ".pdf");
        Files.write(marks.toPath(), "Marking scheme".getBytes());
        AppRunner.tap(publish.findViewById(R.id.linear_attachment));
        Intent pick = AppRunner.awaitStartedActivity(5000);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(marks)));
        TextView attached = publish.findViewById(R.id.attachment_num);
        AppRunner.waitFor(() -> "1".contentEquals(attached.getText()), 10000);
        // the picked file's 删除 takes it off again; picked once more, it goes with the notice
        Teacher.click(publish.findViewById(R.id.recycler_list), "删除");
        assertEquals("", attached.getText().toString());
        AppRunner.tap(publish.findViewById(R.id.linear_attachment));
        shadowOf(publish).receiveResult(AppRunner.awaitStartedActivity(5000), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(marks)));
        AppRunner.waitFor(() -> "1".contentEquals(attached.getText()), 10000);
        send(publish, "Marks are due on Wednesday");
        AppRunner.waitFor(publish::isFinishing, 10000);
        assertTrue(publish.isFinishing());
        AppRunner.waitFor(() -> ViewTexts.of(sent).contains("Marks are due on Wednesday"), 10000);
        assertTrue(ViewTexts.of(sent).toString(), ViewTexts.of(sent).contains("Marks are due on Wednesday"));
        View received = receivedBy("13800000104", "Marks are due on Wednesday");

        // the notice's detail lists the attachment, which the server hands back as it was uploaded
        Teacher.click(received, "Marks are due on Wednesday");
        Activity detail = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View attachments = detail.findViewById(R.id.rv_attachment);
        AppRunner.waitFor(() -> ViewTexts.of(attachments).contains(marks.getName()), 10000);
        assertTrue(ViewTexts.of(attachments).toString(), ViewTexts.of(attachments).contains(marks.getName()));
        String url = ((NotificationAttachmentAdapter) ((RecyclerView) attachments).getAdapter()).getData().get(0).getFileUrl();
        assertEquals("Marking scheme", new String(new URL(url).openStream().readAllBytes()));
    }

    /** The sent list (发出的) shows a first page of 15; scrolled to its end, it loads the next page. */
    @Test
    public void theSentListLoadsItsNextPageAtItsEnd() throws Exception {
        View notifications = notifications(Teacher.home("13800000104"));
        RecyclerView sent = ((ViewPager) notifications.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.rv_result);
        AppRunner.waitFor(() -> ViewTexts.of(sent).contains("Timetable change for week 15"), 10000);
        // her staff meeting notice is not confirmed yet
        Teacher.click(notifications, "发出的(1)");
        assertFalse(ViewTexts.of(sent).toString(), ViewTexts.of(sent).contains("Staff meeting on Friday at 3 pm in room 204"));
        pullUpAtTheEnd(sent);
        AppRunner.waitFor(() -> ViewTexts.of(sent).contains("Staff meeting on Friday at 3 pm in room 204"), 10000);
        assertTrue(ViewTexts.of(sent).toString(), ViewTexts.of(sent).contains("Staff meeting on Friday at 3 pm in room 204"));
    }

    /** Scrolls the list to its end, and a finger pulls it up there, as for the next page. */
    private static void pullUpAtTheEnd(RecyclerView list) {
        ViewTexts.ownSize(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ViewTexts.ownSize(list);
        View layout = list;
        while (!(layout instanceof TwinklingRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        AppRunner.pullUp(layout);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notifications tab of the work edition (received, sent), tapped. */
    private static View notifications(HomeActivity home) {
        Teacher.tab(home, 2);
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView();
    }

    /** The teacher with this mobile logs in and opens the notifications, whose received list shows the text. */
    private static View receivedBy(String mobile, String text) throws Exception {
        LoggedIn.clear();
        View received = notifications(Teacher.home(mobile)).findViewById(R.id.rv_result);
        AppRunner.waitFor(() -> ViewTexts.of(received).contains(text), 10000);
        assertTrue(ViewTexts.of(received).toString(), ViewTexts.of(received).contains(text));
        return received;
    }

    /** A group added on the recipient screen joins the members picked before (one taken off the picked list again), and its members get the notification. */
    @Test
    public void aGroupAddedToThePickedMembersIsSentToo() throws Exception {
        ActivityController<?> publishing = publishToCora(notifications(Teacher.home()), false);
        Activity publish = publishing.get();
        AppRunner.tap(publish.findViewById(R.id.ll_add_recivicer));
        Activity accept = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        assertTrue(AppRunner.texts(accept).toString(), AppRunner.texts(accept).contains("Cora Teacher"));
        AppRunner.tap(accept.findViewById(R.id.id_sel_add_gp));
        ActivityController<?> picking = Robolectric.buildActivity(ContainerActivity.class, AppRunner.awaitStartedActivity(5000)).setup();
        Activity groups = picking.get();
        View list = groups.findViewById(R.id.id_sel_non_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Exam board"), 10000);
        Teacher.tick(list, "Exam board");
        assertEquals("1人, 1个群组", ((TextView) groups.findViewById(R.id.id_gp_build_info)).getText().toString());
        // the group's 查看成员 lists its members
        Teacher.click(AppRunner.rowOf(list, "Exam board"), "查看成员");
        View members = AppRunner.start(AppRunner.awaitStartedActivity(5000)).findViewById(R.id.id_group_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(members).contains("Dora Clerk"), 10000);
        assertTrue(ViewTexts.of(members).toString(), ViewTexts.of(members).contains("Dora Clerk"));
        // the picked list (the count) takes Cora Teacher off by her 移除
        AppRunner.tap(groups.findViewById(R.id.id_gp_build_info));
        Activity picked = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View cora = AppRunner.rowOf(picked.findViewById(R.id.id_acceptor_recycler), "Cora Teacher");
        Teacher.click(cora, "移除");
        assertEquals("共选0人 1组", ((TextView) picked.findViewById(R.id.id_bar_title)).getText().toString());
        AppRunner.tap(picked.findViewById(R.id.id_sel_continue));
        picking.pause().resume();
        confirm(groups, "1个群组", accept, publishing, "1个群组");
        send(publish, "Exam board meets on Thursday");
        AppRunner.waitFor(publish::isFinishing, 10000);
        assertTrue(publish.isFinishing());
        // Dora Clerk, on the board but not picked herself
        receivedBy("13800000106", "Exam board meets on Thursday");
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
        View notifications = notifications(Teacher.home());
        View received = notifications.findViewById(R.id.rv_result);
        AppRunner.waitFor(() -> ViewTexts.of(received).contains("Staff meeting on Friday at 3 pm in room 204"), 10000);
        List<String> texts = ViewTexts.of(received);
        assertTrue(texts.toString(), texts.contains("Staff meeting on Friday at 3 pm in room 204"));
        assertFalse(texts.toString(), texts.contains("Please hand in the exam papers by Monday"));

        // 搜索 finds a received notification by a word of it
        Activity search = Teacher.search(notifications.findViewById(R.id.iv_search), "Staff meeting");
        View found = search.findViewById(R.id.id_notice_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(found).toString().contains("Staff meeting on Friday"), 10000);
        assertTrue(ViewTexts.of(found).toString(), ViewTexts.of(found).toString().contains("Staff meeting on Friday"));
    }

    @Test
    public void aPushedNotificationOpensAndIsConfirmed() throws Exception {
        HomeActivity home = Teacher.home();
        // the home page has fetched and stored the teacher's received notifications
        AppRunner.waitFor(() -> TeacherNoticeUtils.getUnprocessedCount() > 0, 10000);
        // a link that lost the notification's id opens nothing and says so
        UrlRouter.handleMampUrl(home, "mamp://amp_notify");
        assertEquals("缺少通知id", ShadowToast.getTextOfLatestToast());
        UrlRouter.handleMampUrl(home, "mamp://amp_notify?notifyId=1");
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity detail = AppRunner.start(opened);
        View confirm = detail.findViewById(R.id.ll_mark_read);
        AppRunner.waitFor(confirm::isShown, 10000);
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("Staff meeting on Friday at 3 pm in room 204"));
        AppRunner.tap(confirm);
        View confirmed = detail.findViewById(R.id.ll_read_success);
        AppRunner.waitFor(confirmed::isShown, 10000);
        assertTrue(confirmed.isShown());
    }
}
