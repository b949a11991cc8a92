/*
 * Drives the teacher's contacts screens against a local CampusServer under Robolectric. Each test
 * taps a view, takes the Intent that the tap started, starts that activity by hand, and then waits
 * for texts to show in its list. Two helpers share the route into the contacts tab (tab 3) and
 * return a list that the tests inspect further. One route goes through the whole school's
 * departments; the other goes through the group list, which holds the seeded "Exam board". The
 * server is started once for the class and the login is cleared after every test. The
 * authorisation test also clears it midway to switch to a second account.
 */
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

import java.util.Arrays;

import unnamed.UrlRouter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The school's contacts, department by department; my contact groups. */
@RunWith(RobolectricTestRunner.class)
public class TeacherContactTest {

    @BeforeClass
    public static void startServer() {
        // Started once, before any test of the class, since every list these tests read is loaded
        // from this server.
        CampusServer.start();
    }

    @After
    public void logOut() {
        // JUnit runs this after every test, failed ones included, so no test begins with a login
        // left over from another.
        LoggedIn.clear();
    }

    /** The staff list of a department, opened from the contacts tab's whole school. */
    private static View staffOf(String department, String member) throws Exception {
        HomeActivity home = Teacher.home();
        // The whole-school row and the group row are looked up on the home activity itself once
        // tab 3 is showing.
        Teacher.tab(home, 3);
        AppRunner.tap(home.findViewById(R.id.rl_all_school));
        // Under Robolectric a tap only records the start request, so the Intent is fetched and
        // started here; a null Intent fails at the assertion instead of later inside start.
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity departs = AppRunner.start(opened);
        View list = departs.findViewById(R.id.id_group_recycler);
        // The department list loads asynchronously. Matching on the joined string of all texts
        // lets the department name be part of a longer row text.
        AppRunner.waitFor(() -> ViewTexts.of(list).toString().contains(department), 10000);
        Teacher.click(list, department);
        opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        View staff = AppRunner.start(opened).findViewById(R.id.id_group_recycler);
        // Here the match is on whole texts, so member must equal one text of the staff list
        // exactly; the view returned is already filled.
        AppRunner.waitFor(() -> ViewTexts.of(staff).contains(member), 10000);
        return staff;
    }

    /** The list of my groups, opened from the contacts tab, once it shows the seeded group. */
    private static RecyclerView myGroups() throws Exception {
        HomeActivity home = Teacher.home();
        Teacher.tab(home, 3);
        AppRunner.tap(home.findViewById(R.id.rl_group));
        Activity groups = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        RecyclerView list = groups.findViewById(R.id.id_group_recycler);
        // Both group tests start from this list, and they rely on the seeded "Exam board" group
        // being present when it loads.
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Exam board"), 10000);
        return list;
    }

    @Test
    public void aDepartmentOfTheSchoolListsItsStaff() throws Exception {
        View staff = staffOf("Computer Science Teaching", "Cora Teacher");
        assertTrue(ViewTexts.of(staff).toString(), ViewTexts.of(staff).contains("Cora Teacher"));
    }

    @Test
    public void aRenamedGroupIsListedUnderItsNewName() throws Exception {
        RecyclerView list = myGroups();
        // Only the attached children of the RecyclerView are scanned, so the group's row must be
        // on screen to be long-pressed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ViewTexts.of(list.getChildAt(i)).contains("Exam board")) {
                list.getChildAt(i).performLongClick();
            }
        }
        // The long press opens an options dialog. Choosing 重命名群组 there brings up the rename
        // dialog, which is then taken as the latest dialog shown.
        Teacher.click(Teacher.dialog(), "重命名群组");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.id_group_name_edit)).setText("Exam committee");
        AppRunner.tap(rename.findViewById(R.id.tv_confirm));
        // The same list object is reused, so it must refresh in place. The second assertion shows
        // the old name is gone rather than kept beside the new one.
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Exam committee"), 10000);
        assertTrue(ViewTexts.of(list).toString(), ViewTexts.of(list).contains("Exam committee"));
        assertTrue(ViewTexts.of(list).toString(), !ViewTexts.of(list).contains("Exam board"));
    }
    /** A group built from colleagues picked school, department, member; then one more added to it. */
    @Test
    public void aNewGroupHoldsThePickedColleagueAndTakesOneMore() throws Exception {
        RecyclerView list = myGroups();
        // The add button sits in the title bar of the groups screen, which is reached through the
        // list's Context, the activity that holds it.
        AppRunner.tap(((Activity) list.getContext()).findViewById(R.id.id_bar_right_text));
        Activity build = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        // Only Dora Clerk is picked (school, then department, then member), so the new group
        // starts with a single member.
        Teacher.pick(build, "Computer Science Office", "Dora Clerk");
        AppRunner.tap(build.findViewById(R.id.id_gp_build_ok));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.id_group_name_edit)).setText("Marking team");
        AppRunner.tap(name.findViewById(R.id.tv_confirm));
        AppRunner.waitFor(() -> ViewTexts.of(list).contains("Marking team"), 10000);
        // By the time the new name shows in the groups list, the picker screen must have finished
        // itself.
        assertTrue(build.isFinishing());

        Teacher.click(list, "Marking team");
        Activity group = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View members = group.findViewById(R.id.id_group_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(members).contains("Dora Clerk"), 10000);
        // Before anything is added, the group must not yet hold Cora Teacher, so the final
        // containsAll proves that the addition happened.
        assertFalse(ViewTexts.of(members).toString(), ViewTexts.of(members).contains("Cora Teacher"));
        // The same title-bar button, now on the group's own screen, opens the picker again, this
        // time to add to this group.
        AppRunner.tap(group.findViewById(R.id.id_bar_right_text));
        Activity add = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        Teacher.pick(add, "Computer Science Teaching", "Cora Teacher");
        AppRunner.tap(add.findViewById(R.id.id_gp_build_ok));
        // The addition waits on a 确认 confirmation dialog before the members list refreshes.
        Teacher.click(Teacher.dialog(), "确认");
        AppRunner.waitFor(() -> ViewTexts.of(members).contains("Cora Teacher"), 10000);
        assertTrue(ViewTexts.of(members).toString(), ViewTexts.of(members).containsAll(Arrays.asList("Dora Clerk", "Cora Teacher")));
    }

    /** A teacher asks a colleague of another department for authorisation; it waits on the colleague's authorisation screen (mamp://amp_auth) until agreed. */
    @Test
    public void anAuthorisationAskedForIsAgreedOnTheColleaguesAuthScreen() throws Exception {
        View staff = staffOf("Computer Science Office", "Dora Clerk");
        Teacher.click(staff, "Dora Clerk");
        // 申请授权 sends the request under the first login. Clearing the login afterwards lets
        // Teacher.home log in again under the account given by number.
        Teacher.click(Teacher.dialog(), "申请授权");
        LoggedIn.clear();

        HomeActivity home = Teacher.home("13800000106");
        // The authorisation screen is reached by its mamp URL through UrlRouter, with the home
        // activity as the starting context.
        UrlRouter.handleMampUrl(home, "mamp://amp_auth");
        Activity auth = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View requests = auth.findViewById(R.id.id_auth_recycler);
        // The request row shows the requester's name. Pressing 验证 and then 同意 agrees to it, after
        // which the row shows 已授权给Ta.
        AppRunner.waitFor(() -> ViewTexts.of(requests).contains("Ben Teacher"), 10000);
        Teacher.click(requests, "验证");
        Teacher.click(Teacher.dialog(), "同意");
        AppRunner.waitFor(() -> ViewTexts.of(requests).contains("已授权给Ta"), 10000);
        assertTrue(ViewTexts.of(requests).toString(), ViewTexts.of(requests).contains("已授权给Ta"));
    }
}
