package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static io.rong.imlib.model.Conversation.ConversationType.SYSTEM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The school's notices and a followed account's messages show as conversations of the messages tab and open as their lists. */
@RunWith(RobolectricTestRunner.class)
public class InnerMessagesTest extends ChatScreens {

    @Test
    public void theSchoolsNoticesAndAFollowedAccountsMessagesOpenFromTheMessagesTab() throws Exception {
        MeScreens.focus("13800000001", "m3002", "DO");
        HomeActivity home = ChatScreens.home();
        idle(2500);
        AppRunner.tap(((View) AppRunner.findText(home.findViewById(R.id.ll_home_tabs), "消息").getParent()));
        // the tab pulls the notices into the IM; the list refreshes it started on the way may answer
        // out of order and show an older list last, so once they have settled the user pulls the list down
        AppRunner.waitFor(() -> stored(SYSTEM, "inner_info") != null && stored(SYSTEM, "m3002_inner_media_info") != null);
        idle(1000);
        ListView list = home.findViewById(R.id.rc_list);
        View pulled = list;
        while (!(pulled instanceof TwinklingRefreshLayout)) {
            pulled = (View) pulled.getParent();
        }
        ((TwinklingRefreshLayout) pulled).startRefresh();
        // titled with their page's and the account's names, the list opened without a complaint
        AppRunner.waitFor(() -> row(list, "Campus小黑板") >= 0 && row(list, "Northfield Film Club") >= 0);
        for (String id : new String[]{"inner_info", "m3002_inner_media_info"}) {
            assertFalse(ShadowToast.showedToast("有效会话列表没包含该\"" + id + "\"自定义会话，需要插入"));
        }

        open(list, "Campus小黑板");
        Activity notices = next();
        assertTrue(AppRunner.texts(notices).toString(), AppRunner.texts(notices).contains("The library opens until midnight in the exam weeks."));

        open(list, "Northfield Film Club");
        Activity media = next();
        assertTrue(AppRunner.texts(media).toString(), AppRunner.texts(media).contains("This Friday: a classic in the main hall."));
        // an account of the old version offers a chat with it
        TextView chat = ((TitleBar) media.findViewById(R.id.title_bar)).getRightView();
        assertEquals("发消息", chat.getText().toString());
        AppRunner.tap(chat);
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertTrue(opened.getDataString(), opened.getDataString().contains("targetId=m3002"));
    }

    /** Taps the conversation of that title. */
    private static void open(ListView list, String title) {
        int i = row(list, title);
        assertTrue("no conversation " + title, i >= 0);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static int row(ListView list, String title) {
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            // the row as drawn: its title, then the unread count and time
            TextView head = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
            if (head != null && head.getText().toString().startsWith(title + " ")) {
                return i;
            }
        }
        return -1;
    }
}
