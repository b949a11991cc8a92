package com.belnevia.solrifen;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnevia.solrifen.campus.activity.SchoolSelectActivity;
import com.belnevia.solrifen.campus.activity.chooseSchool.SortModel;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 3: a visitor chooses a school from the server's list, by searching, and looks around. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSelectTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @Test
    public void visitorSearchesSchoolAndLooksAroundThere() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSelectActivity.class)
                .putExtra("mClickType", 2);
        SchoolSelectActivity screen = Robolectric.buildActivity(SchoolSelectActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.schoolListView);

        AppRunner.waitFor(() -> names(list).size() == 3);
        assertTrue(names(list).contains("Northfield University"));
        assertTrue(names(list).contains("Lakeside College"));

        IconCenterEditText search = screen.findViewById(R.id.searchEdit);
        search.setText("Nowhere");
        AppRunner.waitFor(() -> AppRunner.texts(screen).contains("没有搜到结果"));
        assertTrue(AppRunner.texts(screen).contains("没有搜到结果"));
        search.setText("Lakeside");
        AppRunner.waitFor(() -> names(list).size() == 1);
        assertEquals("Lakeside College", names(list).get(0));
        assertFalse(AppRunner.texts(screen).contains("没有搜到结果"));

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("choosing a school opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sch_lake", SPCacheUtil.getString("visitor_choose_school", ""));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((SortModel<?>) adapter.getItem(i)).name);
        }
        return names;
    }

}
