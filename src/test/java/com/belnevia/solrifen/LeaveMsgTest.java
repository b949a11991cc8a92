package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.homepage.SchoolPageActivity;
import com.belnevia.solrifen.user.homepage.leavemsg.LeaveMsgFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;

import static org.junit.Assert.assertTrue;

/** Job 41: a message left on a school account's page is listed under its messages (v3/media/mobile/comment/*). */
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

    @Test
    public void aMessageLeftOnASchoolPageIsListedThere() throws Exception {
        LoggedIn.user("13800000003");
        MeScreens.meTab();
        UrlRouter.openUserMainPage("m3003");
        Activity page = MeScreens.started();
        assertTrue(page instanceof SchoolPageActivity);
        TextView name = page.findViewById(R.id.school_page_name);
        AppRunner.waitFor(() -> name.getText().length() > 0);
        Activity publish = MeScreens.tap(page, R.id.ll_page_leave_message);
        ((TextView) publish.findViewById(R.id.publish_content)).setText("When is the next open day?");
        MeScreens.clickText(publish.findViewById(R.id.title_bar), "发送");
        AppRunner.waitFor(publish::isFinishing);
        assertTrue("the message was not sent", publish.isFinishing());

        RecyclerView list = messages(page);
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Cleo Student"));
        assertTrue(ViewTexts.of(list).toString(), ViewTexts.of(list).containsAll(Arrays.asList("Cleo Student", "When is the next open day?")));
    }

    /** A reply (sent as PublishMsgFragment sends it, with the message as its parent) is listed under its message. */
    @Test
    public void aReplyIsListedUnderItsMessage() throws Exception {
        LoggedIn.user("13800000003");
        MeScreens.meTab();
        long id = send("Is the library open on Sunday?", 0);
        send("Yes, until ten.", id);
        UrlRouter.openUserMainPage("m3003");
        RecyclerView list = messages(MeScreens.started());
        AppRunner.waitFor(() -> ViewTexts.of(list).toString().contains("Yes, until ten."));
        assertTrue(ViewTexts.of(list).toString(), ViewTexts.of(list).toString().contains("Yes, until ten."));

        // the message's own page (tapped in the list) lists the reply too
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ViewTexts.of(list.getChildAt(i)).toString().contains("Is the library open on Sunday?")) {
                list.getChildAt(i).findViewById(R.id.user_head_content).performClick();
            }
        }
        View replies = MeScreens.started().findViewById(R.id.comment_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(replies).toString().contains("Yes, until ten."));
        assertTrue(ViewTexts.of(replies).toString(), ViewTexts.of(replies).toString().contains("Yes, until ten."));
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

    /** The list of the page's second tab, 留言, once the page has loaded. */
    private static RecyclerView messages(Activity page) throws InterruptedException {
        TextView name = page.findViewById(R.id.school_page_name);
        AppRunner.waitFor(() -> name.getText().length() > 0);
        for (android.support.v4.app.Fragment f : ((SchoolPageActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof LeaveMsgFragment) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no 留言 tab");
    }
}
