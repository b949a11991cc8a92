/*
 * Checks that the school app's messages show as one conversation under the home screen's messages
 * tab, and that opening it lists them oldest first. It starts from ChatScreens' logged-in home,
 * where the IM is connected. It taps the tab, scans the conversation list's adapter for the row
 * with the expected title, then clicks that row and reads the texts of the screen that opens.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The school app's messages arrive as a conversation of the messages tab and open as its list. */
@RunWith(RobolectricTestRunner.class)
public class AppMessagesTest extends ChatScreens {

    @Test
    public void theAppsMessagesShowAsAConversationThatOpensThemNewestLast() throws Exception {
        HomeActivity home = ChatScreens.home();
        idle(2500);
        // The tab's label is a text view, so the tap goes to its parent, which is the tab itself.
        AppRunner.tap(((View) AppRunner.findText(home.findViewById(R.id.ll_home_tabs), "消息").getParent()));
        idle(1000);
        ListView list = home.findViewById(R.id.rc_list);
        // the app's conversation, titled as its message list is (the app's name, else 应用消息)
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView head = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
            // The loop keeps the last matching row. When no row matches, row stays -1 and the next
            // assert fails.
            if (head != null && head.getText().toString().startsWith("应用消息 (2)")) {
                row = i;
            }
        }
        assertTrue(AppRunner.texts(home).toString(), row >= 0);
        assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).contains("Exam room changed"));

        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Activity messages = next();
        List<String> texts = AppRunner.texts(messages);
        // indexOf gives -1 for a missing text, so the first test proves the older message is
        // present. The second puts it above "Exam room changed" in layout order.
        assertTrue(texts.toString(), texts.indexOf("Library book due") >= 0
                && texts.indexOf("Library book due") < texts.indexOf("Exam room changed"));
        assertFalse(texts.toString(), texts.contains("Grades due"));
    }
}
