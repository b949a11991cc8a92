package com.belnevia.solrifen;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Whoever opened my page (v3/user/visit) is listed in my visitors (Me tab, 我的访客) until I clear the
 * visit (v3/user/visitList/del), or unless they hide their visits from me (对TA隐藏足迹, v3/user/conceal); a school account's
 * manager clears a visit to it (v3/media/mobile/visiting/delete).
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aUserWhoOpenedMyPageIsListedInMyVisitorsUntilClearedOrHidingFromMe() throws Exception {
        // Ben switches to the info edition (我的, 切换风格), whose home has the circle; Ada's page from her post there
        HomeActivity work = Teacher.home();
        Teacher.tab(work, 4);
        AppRunner.tap(work.findViewById(R.id.rl_change_style));
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Activity circle = CircleTest.circleTab(AppRunner.awaitStartedActivity(10000));
        CircleTest.authorsPage(circle, "Study group in room 204 tonight.");
        AppRunner.waitFor(() -> !CampusServer.data().visitorsOf("u1001").isEmpty());

        LoggedIn.user("13800000001");
        List<String> shown = visitorsOfMe();
        assertEquals(shown.toString(), Arrays.asList("1", "Ben Teacher"), shown.subList(0, 2));

        // Ada clears his visit (its delete, 确认, a coin): the row goes, and so does the visit on the server
        View rows = visitors.findViewById(R.id.rv_user);
        clearVisit(rows, "Ben Teacher");
        AppRunner.await(() -> !ViewTexts.of(rows).contains("Ben Teacher"));
        assertEquals(0, CampusServer.data().visitorsOf("u1001").size());

        // Ben opens Ada's page again, and there hides his visits from her
        LoggedIn.user("13800000002");
        MyProfile.fetchAndStore();
        Activity again = CircleTest.authorsPage(circle, "Study group in room 204 tonight.");
        AppRunner.await(() -> AppRunner.texts(again).contains("Ada Student") && !CampusServer.data().visitorsOf("u1001").isEmpty());
        AppRunner.tap(((TitleBar) again.findViewById(R.id.title_bar)).getRightView());
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对TA隐藏足迹") != null);
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对TA隐藏足迹");
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertEquals("隐藏成功", TaoMarketTest.awaitBubble(again));

        LoggedIn.user("13800000001");
        shown = visitorsOfMe();
        // at 0 visits the screen keeps its title and says so
        assertEquals(Arrays.asList("0", "最近一个月还没有人来访", "来访"), shown);
    }

    /** The manager of a school account (Eli) clears a visit to it (我的学校号, 访客, its delete, 确认); the next list read leaves it out. */
    @Test
    public void theManagerOfASchoolAccountClearsAVisitToIt() throws Exception {
        LoggedIn.user("13800000003");
        MeScreens.schoolAccountFromTheCircle(AppRunner.startHome(), "Lakeside Student Union");
        LoggedIn.clear();
        LoggedIn.user("13800000108");
        Activity page = MeScreens.mySchoolAccount(MeScreens.meTab(), "Lakeside Student Union");
        View rows = mediaVisitors(page);
        // Cleo's visits, a row each
        int visits = Collections.frequency(ViewTexts.of(rows), "Cleo Student");
        clearVisit(rows, "Cleo Student");
        AppRunner.await(() -> Collections.frequency(ViewTexts.of(rows), "Cleo Student") == visits - 1);
        assertEquals(visits - 1, Collections.frequency(ViewTexts.of(mediaVisitors(page)), "Cleo Student"));
    }

    /** The school account page's 访客: its visitors' list, once loaded. */
    private static View mediaVisitors(Activity page) throws Exception {
        View rows = MeScreens.tap(page, R.id.ll_visit).findViewById(R.id.rv_user);
        AppRunner.await(() -> !ViewTexts.of(rows).isEmpty());
        return rows;
    }

    /** A visitors list's row of the name: its delete, 确认. */
    private static void clearVisit(View rows, String name) {
        ViewTexts.ownSize(rows);
        AppRunner.tap(AppRunner.rowOf(rows, name).findViewById(R.id.iv_delete));
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
    }

    /** The visitors screen that visitorsOfMe opened last. */
    private static Activity visitors;

    /** The Me tab's visitor count (访客), then the names in the visitors it opens. */
    private static List<String> visitorsOfMe() throws Exception {
        HomeActivity home = MeScreens.meTab();
        TextView count = home.findViewById(R.id.tv_visitor_num);
        AppRunner.waitFor(() -> count.getText().length() > 0);
        List<String> shown = new ArrayList<>(Collections.singletonList(count.getText().toString()));
        visitors = MeScreens.tap(home, R.id.rl_visitor);
        View rows = visitors.findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> !ViewTexts.of(rows).isEmpty());
        shown.addAll(ViewTexts.of(rows));
        shown.addAll(ViewTexts.of(visitors.findViewById(R.id.title_bar)));
        return shown;
    }
}
