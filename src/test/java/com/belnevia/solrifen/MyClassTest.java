package com.belnevia.solrifen;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My class and my major from the Me tab list the students the server has in them (getUserByClassId, findStudent), my class's search finds them by name and student number, and a mamp://contacts link lists its users. */
@RunWith(RobolectricTestRunner.class)
public class MyClassTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void myClassAndMyMajorListMyClassmatesOnly() throws Exception {
        LoggedIn.user("13800000001");
        HomeActivity home = MeScreens.meTab();
        Activity myClass = MeScreens.tap(home, R.id.rl_my_class);
        View rows = myClass.findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Finn Student"));
        List<String> classmates = ViewTexts.of(rows);
        assertTrue(classmates.toString(), classmates.contains("Finn Student") && classmates.contains("Ada Student"));
        assertFalse(classmates.toString(), classmates.contains("Gina Student"));

        // the search lists the classmates a word names, by name or student number, and none for a word naming none
        EditText search = myClass.findViewById(R.id.et_search);
        AppRunner.tap(search);
        search.setText("Finn");
        AppRunner.await(() -> ViewTexts.of(rows, R.id.tv_name).equals(Collections.singletonList("Finn Student")));
        search.setText("2021001");
        AppRunner.await(() -> ViewTexts.of(rows, R.id.tv_name).equals(Collections.singletonList("Ada Student")));
        search.setText("Zebedee");
        AppRunner.await(() -> ViewTexts.of(rows, R.id.tv_name).isEmpty());
        AppRunner.await(() -> ViewTexts.of(rows).contains("没有找到相关结果"));

        Activity myMajor = MeScreens.tap(home, R.id.rl_my_major);
        View majorRows = myMajor.findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(majorRows).contains("Finn Student"));
        List<String> major = ViewTexts.of(majorRows);
        assertTrue(major.toString(), major.contains("Finn Student"));
        assertFalse(major.toString(), major.contains("Gina Student"));

        // a search there ends by its clear button, which empties the box
        AppRunner.tap(myMajor.findViewById(R.id.fl_search));
        EditText majorSearch = myMajor.findViewById(R.id.et_search);
        majorSearch.setText("Finn");
        AppRunner.tap(myMajor.findViewById(R.id.iv_close));
        assertEquals("", majorSearch.getText().toString());
    }

    /** A word typed on in my major's search before the people of its first letters have come lists each person once. */
    @Test
    public void aSearchTypedOnListsThePeopleOfTheLastWordOnce() throws Exception {
        LoggedIn.user("13800000001");
        Activity myMajor = MeScreens.tap(MeScreens.meTab(), R.id.rl_my_major);
        View rows = myMajor.findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Finn Student"));
        AppRunner.tap(myMajor.findViewById(R.id.fl_search));
        EditText search = myMajor.findViewById(R.id.et_search);
        search.setText("F");
        search.setText("Fi");
        AppRunner.settle();
        assertEquals(Collections.singletonList("Finn Student"), ViewTexts.of(rows, R.id.tv_name));
    }

    @Test
    public void aContactsLinkListsTheUsersItNames() throws Exception {
        LoggedIn.user("13800000001");
        UrlRouter.handleMampUrl(MeScreens.meTab(), "mamp://contacts?ids=open-u1016,open-u1015");
        View rows = MeScreens.started().findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Finn Student"));
        assertEquals(Arrays.asList("Gina Student", "Finn Student"), ViewTexts.of(rows, R.id.tv_name));
    }
}
