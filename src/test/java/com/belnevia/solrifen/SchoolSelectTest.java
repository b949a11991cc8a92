/*
 * Drives the school-choosing screen under Robolectric against the local CampusServer, which is
 * started once for the class before any test runs. The first test places the device near one
 * school, waits for the three listed schools, searches first a name with no match and then one
 * with a single match, and checks that picking that match opens HomeActivity and stores its tenant
 * id. The second test reaches the open-service application form through a mamp link, fills in its
 * teacher tab, and checks that the server recorded exactly one application with those fields. It
 * then leaves the form and the school list by their back arrows.
 */
package com.belnevia.solrifen;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnevia.solrifen.campus.activity.SchoolSelectActivity;
import com.belnevia.solrifen.campus.activity.chooseSchool.SortModel;
import com.belnevia.solrifen.plus.ui.apply.ApplyOpenActivity;
import com.belnevia.solrifen.plus.ui.apply.TeacherApplyOpenFragment;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.google.gson.JsonObject;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A visitor chooses a school from the server's list, by searching, and looks around; an application to open the service is sent. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSelectTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void settle() {
        AppRunner.settle();
    }

    @Test
    public void visitorSearchesSchoolAndLooksAroundThere() throws Exception {
        // The location is set before the screen is built, because the "0.2km" checked below has to
        // come from the list this screen loads.
        CordovaPage.locateAt(39.99, 116.302); // some 0.2 km from Northfield University
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSelectActivity.class)
                .putExtra("mClickType", 2);
        SchoolSelectActivity screen = Robolectric.buildActivity(SchoolSelectActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.schoolListView);

        // names() leaves out header and footer rows, so the count of 3 is schools alone and does
        // not include the nearby schools' row.
        AppRunner.waitFor(() -> names(list).size() == 3);
        assertTrue(names(list).contains("Northfield University"));
        assertTrue(names(list).contains("Lakeside College"));
        AppRunner.await(() -> AppRunner.texts(screen).contains("0.2km")); // the nearby school's distance, with its unit
        // a tap on the nearby schools' row, beside its schools, chooses none
        list.performItemClick(null, 0, 0);
        // A null result after the 500 ms wait is the proof that the tap on row 0 started no
        // screen.
        assertNull(AppRunner.awaitStartedActivity(500));

        IconCenterEditText search = screen.findViewById(R.id.searchEdit);
        AppRunner.tap(search);
        // "Nowhere" matches none of the three listed names, so the empty-result text has to
        // appear.
        search.setText("Nowhere");
        AppRunner.await(() -> AppRunner.texts(screen).contains("没有搜到结果"));
        // the link under it tells where a school applies to come in
        AppRunner.tap(screen.findViewById(R.id.tv_apply_tenant));
        Dialog tip = JobFindTest.awaitDialog();
        assertTrue(ViewTexts.of(tip.getWindow().getDecorView()).contains("入驻流程提示"));
        AppRunner.tap(tip.findViewById(R.id.tv_i_know));
        // 取消 empties the box and brings the whole list back
        AppRunner.tap(screen.findViewById(R.id.searchEditCancel));
        // The cancel view has to empty the box as well as restore the list; both are checked
        // before searching again.
        assertEquals("", search.getText().toString());
        AppRunner.await(() -> names(list).size() == 3);
        AppRunner.tap(search);
        // Of the listed names only "Lakeside College" contains "Lakeside", so the filtered list
        // has exactly one row and the empty-result text must be gone.
        search.setText("Lakeside");
        AppRunner.waitFor(() -> names(list).size() == 1);
        assertEquals("Lakeside College", names(list).get(0));
        assertFalse(AppRunner.texts(screen).contains("没有搜到结果"));

        // The first school row comes right after the headers, so getHeaderViewsCount() is its
        // position; with the filter on, that row is Lakeside College.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("choosing a school opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The stored choice is the school's tenant id, sch_lake, and not its display name.
        assertEquals("sch_lake", SPCacheUtil.getString("visitor_choose_school", ""));
    }

    @Test
    public void anApplicationToOpenTheServiceIsSentFromItsForm() throws Exception {
        SchoolSelectActivity screen = Robolectric.buildActivity(SchoolSelectActivity.class, new Intent().putExtra("mClickType", 2)).setup().get();
        // 申请入驻 above the list tells where to apply
        AppRunner.tap(screen.findViewById(R.id.apply_btn));
        AppRunner.tap(JobFindTest.awaitDialog().findViewById(R.id.tv_i_know));
        // no screen of the app links the form; a link of the server's (a banner, a page) would open it so
        UrlRouter.handleMampUrl(screen, "mamp://openActivity?android=" + ApplyOpenActivity.class.getName());
        // The router only fires an Intent, so the form activity is built here from the Intent it
        // recorded.
        FragmentActivity form = (FragmentActivity) AppRunner.start(AppRunner.awaitStartedActivity(10000));
        // If no fragment is a TeacherApplyOpenFragment, teacher stays null and the first
        // findViewById below throws a NullPointerException.
        View teacher = null;
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherApplyOpenFragment) {
                teacher = f.getView();
            }
        }
        ((EditText) teacher.findViewById(R.id.school_name_et)).setText("Riverside Polytechnic");
        ((EditText) teacher.findViewById(R.id.name_et)).setText("Rita Moss");
        ((EditText) teacher.findViewById(R.id.work_number_et)).setText("RP-17");
        ((EditText) teacher.findViewById(R.id.work_name_et)).setText("IT office");
        ((EditText) teacher.findViewById(R.id.phone_et)).setText("13800000077");
        AppRunner.tap(teacher.findViewById(R.id.commit_btn));
        // The form finishing itself after the commit is taken as the sign that the send completed.
        AppRunner.await(form::isFinishing);

        // A count of 1 holds only if no earlier send in the same server run recorded an
        // application.
        assertEquals(1, CampusServer.data().openApplies().size());
        JsonObject sent = CampusServer.data().openApplies().get(0);
        assertEquals("Riverside Polytechnic", sent.get("schoolName").getAsString());
        // The TEACHER userType comes from the tab that was filled in, not from any field typed
        // into.
        assertEquals("TEACHER", sent.get("userType").getAsString());
        assertEquals("13800000077", sent.get("mobilePhone").getAsString());
        // the form opened again leaves by its back arrow
        UrlRouter.handleMampUrl(screen, "mamp://openActivity?android=" + ApplyOpenActivity.class.getName());
        FragmentActivity again = (FragmentActivity) AppRunner.start(AppRunner.awaitStartedActivity(10000));
        AppRunner.tap(again.findViewById(R.id.left_ll));
        // This is asserted without waiting, so the back arrow has to finish the form within the
        // tap itself.
        assertTrue(again.isFinishing());
        // back on the school list, its back arrow leaves it
        AppRunner.tap(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads school names from the first row after the headers up to the row before the footers.
     * With a null adapter the loop does not run and the list is empty. Example: one header, one
     * footer and an adapter count of 5 read rows 1 to 3, which gives three names.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((SortModel<?>) adapter.getItem(i)).name);
        }
        return names;
    }

}
