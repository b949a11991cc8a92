package com.belnevia.solrifen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 80: the school's contacts, department by department; my contact groups. */
@RunWith(RobolectricTestRunner.class)
public class TeacherContactTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aDepartmentOfTheSchoolListsItsStaff() throws Exception {
        HomeActivity home = Teacher.home();
        Teacher.tab(home, 2);
        home.findViewById(R.id.rl_all_school).performClick();
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity departs = AppRunner.start(opened);
        View list = departs.findViewById(R.id.id_group_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(list).toString().contains("Computer Science Teaching"), 10000);
        Teacher.click(list, "Computer Science Teaching");
        opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity members = AppRunner.start(opened);
        View staff = members.findViewById(R.id.id_group_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(staff).contains("Cora Teacher"), 10000);
        assertTrue(ViewTexts.of(staff).toString(), ViewTexts.of(staff).contains("Cora Teacher"));
    }

    @Test
    public void aRenamedGroupIsListedUnderItsNewName() throws Exception {
        HomeActivity home = Teacher.home();
        Teacher.tab(home, 2);
        home.findViewById(R.id.rl_group).performClick();
        Activity groups = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        RecyclerView list = groups.findViewById(R.id.id_group_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Exam board"), 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ViewTexts.of(list.getChildAt(i)).contains("Exam board")) {
                list.getChildAt(i).performLongClick();
            }
        }
        Teacher.click(Teacher.dialog(), "重命名群组");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.id_group_name_edit)).setText("Exam committee");
        rename.findViewById(R.id.tv_confirm).performClick();
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Exam committee"), 10000);
        assertTrue(ViewTexts.of(list).toString(), ViewTexts.of(list).contains("Exam committee"));
        assertTrue(ViewTexts.of(list).toString(), !ViewTexts.of(list).contains("Exam board"));
    }
}
