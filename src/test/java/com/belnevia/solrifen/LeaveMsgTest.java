package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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

        // the page's second tab, 留言
        RecyclerView messages = null;
        for (android.support.v4.app.Fragment f : ((SchoolPageActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof LeaveMsgFragment) {
                messages = f.getView().findViewById(R.id.rv_list);
            }
        }
        RecyclerView list = messages;
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Cleo Student"));
        assertTrue(ViewTexts.of(list).toString(), ViewTexts.of(list).containsAll(Arrays.asList("Cleo Student", "When is the next open day?")));
    }
}
