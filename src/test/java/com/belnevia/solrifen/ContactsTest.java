/*
 * Drives the contact search reached from the messages tab, using home(), next(), idle() and row()
 * from ChatScreens. contactSearch walks from home to 消息, then 通讯录, then the search box, and
 * returns that screen. Each test types "ben" and then picks a scope. The teacher scope lists Ben
 * Teacher, and its first row opens a page for u1002. The student scope finds no one and says so
 * only in a toast, after which the box's clear button empties the text.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Contacts from the messages tab, and the school-wide search for classmates and teachers. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends ChatScreens {

    @Test
    public void searchFromTheContactsFindsATeacherAndOpensHisPage() throws Exception {
        Activity search = contactSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("ben");
        // The teacher button runs the search on the box's text within the teacher scope.
        AppRunner.tap(search.findViewById(R.id.rl_search_teacher));
        // The pause lets the search result reach the screen before its texts are read.
        idle(1000);
        List<String> texts = AppRunner.texts(search);
        assertTrue(texts.toString(), texts.contains("Ben Teacher"));

        // The first row of rv_teacher is tapped, and the started intent's user_id extra says whose
        // page it opens.
        AppRunner.tap(row(search, R.id.rv_teacher, 0));
        Intent page = AppRunner.awaitStartedActivity(5000);
        assertNotNull(page);
        assertEquals("u1002", page.getStringExtra("user_id"));
    }

    @Test
    public void searchingClassmatesForATeachersNameFindsNoOne() throws Exception {
        Activity search = contactSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("ben");
        AppRunner.tap(search.findViewById(R.id.rl_search_student));
        idle(1000);
        // The same text in the student scope gives no list, only this toast.
        assertEquals("没有找到相关结果", ShadowToast.getTextOfLatestToast());

        // the box's clear button empties it
        AppRunner.tap(search.findViewById(R.id.iv_close));
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
    }

    /** Home → 消息 → 通讯录 → the search box. */
    private static Activity contactSearch() throws Exception {
        HomeActivity home = ChatScreens.home();
        // The tap goes to the label's parent, the tab item that holds the 消息 text.
        AppRunner.tap(((View) AppRunner.findText(home.findViewById(R.id.ll_home_tabs), "消息").getParent()));
        idle(800);
        View contacts = AppRunner.findText(home.getWindow().getDecorView(), "通讯录");
        // The failure message lists every text on home, to show what the tab offered instead.
        assertNotNull("no 通讯录 on the messages tab: " + AppRunner.texts(home), contacts);
        AppRunner.tap(contacts);
        // next() returns the screen that the tap on 通讯录 started.
        Activity contactList = next();
        assertTrue(AppRunner.texts(contactList).toString(), AppRunner.texts(contactList).contains("联系人"));
        // fl_search on the contact list opens the search screen that is returned.
        AppRunner.tap(contactList.findViewById(R.id.fl_search));
        return next();
    }
}
