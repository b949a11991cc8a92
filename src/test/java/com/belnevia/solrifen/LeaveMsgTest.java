package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.homepage.SchoolPageActivity;
import com.belnevia.solrifen.user.homepage.leavemsg.LeaveMsgFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A message left on a school account's page (reached by taps) is listed under its messages, and its manager replies to and deletes it (v3/media/mobile/comment/*). */
@RunWith(RobolectricTestRunner.class)
public class LeaveMsgTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** Cleo Student leaves the message on the school account's page (PublishMsgFragment); its messages tab then. */
    private static RecyclerView leaveMessage(String text) throws Exception {
        LoggedIn.user("13800000003");
        RecyclerView list = messagesOf(cleosPage());
        Activity publish = MeScreens.tap((Activity) list.getContext(), R.id.ll_page_leave_message);
        ((TextView) publish.findViewById(R.id.publish_content)).setText(text);
        MeScreens.clickText(publish.findViewById(R.id.title_bar), "发送");
        AppRunner.waitFor(publish::isFinishing);
        assertTrue("the message was not sent", publish.isFinishing());
        return list;
    }

    /** Cleo Student (no manager) opens the school account's page from the circle's school accounts. */
    private static SchoolPageActivity cleosPage() throws Exception {
        return opened(MeScreens.schoolAccountFromTheCircle(AppRunner.startHome(), "Lakeside Student Union"));
    }

    private static SchoolPageActivity opened(Activity page) throws Exception {
        assertTrue(String.valueOf(page), page instanceof SchoolPageActivity);
        TextView name = page.findViewById(R.id.school_page_name);
        AppRunner.waitFor(() -> name.getText().length() > 0);
        return (SchoolPageActivity) page;
    }

    /** The list of the page's second tab, 留言, opened by its tab. */
    private static RecyclerView messagesOf(SchoolPageActivity page) throws InterruptedException {
        Teacher.click(page.findViewById(R.id.slide_tab), "留言");
        AppRunner.drawFrames(page.getWindow().getDecorView());
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeaveMsgFragment) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no messages tab");
    }

    /** The new mark of Lakeside Student Union's row in 我的学校号 of the Me tab opened anew. */
    private static int newMark() throws Exception {
        Activity home = MeScreens.meTab();
        AppRunner.await(() -> home.findViewById(R.id.re_my_school).getVisibility() == View.VISIBLE);
        RecyclerView accounts = MeScreens.tap(home, R.id.re_my_school).findViewById(R.id.school_list);
        AppRunner.await(() -> ViewTexts.of(accounts).contains("Lakeside Student Union"));
        return AppRunner.rowOf(accounts, "Lakeside Student Union").findViewById(R.id.tv_school_new).getVisibility();
    }

    /** A message left on the page is listed there; the account's manager opens it, replies to it, and deletes it. */
    @Test
    public void theManagerRepliesToAMessageAndDeletesIt() throws Exception {
        RecyclerView left = leaveMessage("Can we book the hall on Friday?");
        AppRunner.waitFor(() -> ViewTexts.of(left).contains("Cleo Student"));
        assertTrue(ViewTexts.of(left).toString(), ViewTexts.of(left).containsAll(Arrays.asList("Cleo Student", "Can we book the hall on Friday?")));
        LoggedIn.clear();
        // its manager, Eli Student, from the Me tab's school accounts
        LoggedIn.user("13800000108");
        // 我的学校号 of his Me tab marks the account new, until he has seen its messages
        assertEquals(View.VISIBLE, newMark());
        RecyclerView list = messagesOf(opened(MeScreens.mySchoolAccount(MeScreens.meTab(), "Lakeside Student Union")));
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Can we book the hall on Friday?"));
        assertEquals(View.GONE, newMark());
        Teacher.click(list, "Can we book the hall on Friday?");
        Activity detail = MeScreens.started();
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("Can we book the hall on Friday?"));

        Activity reply = MeScreens.tap(detail, R.id.user_detail_done);
        EditText text = reply.findViewById(R.id.bar_edit_text);
        AppRunner.await(() -> "回复".equals(String.valueOf(text.getHint())));
        text.setText("Yes, from 6 pm.");
        AppRunner.tap(reply.findViewById(R.id.bar_btn_send));
        AppRunner.await(reply::isFinishing);
        View replies = detail.findViewById(R.id.comment_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(replies).contains("Yes, from 6 pm."));
        assertTrue(ViewTexts.of(replies).toString(), ViewTexts.of(replies).contains("Yes, from 6 pm."));
        // a long press on the reply offers 删除; confirmed, the reply is gone
        ViewTexts.ownSize(replies);
        View row = AppRunner.rowOf(replies, "Yes, from 6 pm.");
        AppRunner.onScreen(row);
        row.performLongClick();
        AppRunner.tap(AppRunner.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除"));
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRunner.waitFor(() -> !ViewTexts.of(replies).contains("Yes, from 6 pm."));
        assertFalse(ViewTexts.of(replies).toString(), ViewTexts.of(replies).contains("Yes, from 6 pm."));

        AppRunner.tap(((TitleBar) detail.findViewById(R.id.title_bar)).getRightView());
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppRunner.await(detail::isFinishing);
        AppRunner.waitFor(() -> !ViewTexts.of(list).contains("Can we book the hall on Friday?"));
        assertFalse(ViewTexts.of(list).toString(), ViewTexts.of(list).contains("Can we book the hall on Friday?"));
    }
    /** A blank message can't be sent: the send action takes taps only once there is text. */
    @Test
    public void aBlankMessageCannotBeSent() throws Exception {
        LoggedIn.user("13800000003");
        Activity publish = MeScreens.tap(cleosPage(), R.id.ll_page_leave_message);
        TextView content = publish.findViewById(R.id.publish_content);
        View send = ((TitleBar) publish.findViewById(R.id.title_bar)).getRightView();
        content.setText("   ");
        assertFalse(send.isClickable());
        content.setText("Hello");
        assertTrue(send.isClickable());
    }

    /** A reply (sent as PublishMsgFragment sends it, with the message as its parent) is listed under its message. */
    @Test
    public void aReplyIsListedUnderItsMessage() throws Exception {
        LoggedIn.user("13800000003");
        long id = send("Is the library open on Sunday?", 0);
        send("Yes, until ten.", id);
        RecyclerView list = messagesOf(cleosPage());
        AppRunner.waitFor(() -> ViewTexts.of(list).toString().contains("Yes, until ten."));
        assertTrue(ViewTexts.of(list).toString(), ViewTexts.of(list).toString().contains("Yes, until ten."));
    }

    private static long send(String content, long parentId) throws InterruptedException {
        AtomicReference<Object> id = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.addMsg("m3003", content, parentId, ""), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                id.set(o);
            }
        });
        LoggedIn.await(id);
        return ((Number) id.get()).longValue();
    }
}
