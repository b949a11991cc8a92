package com.belnevia.solrifen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.MenuPopActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.tallalix.zxing.activity.CaptureActivity;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's menu (right icon): scan, the school's shortcuts (the e-card payment code), the teacher's edition switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** Opens home from the launcher and, once the menu's items have arrived, the menu. */
    private static Activity openMenu() throws Exception {
        return openMenu(AppRunner.startHome());
    }

    private static Activity openMenu(Activity home) throws Exception {
        View icon = home.findViewById(R.id.right_icon);
        long end = System.currentTimeMillis() + 10000;
        while (icon.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        AppRunner.tap(icon);
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(menu);
        assertEquals(MenuPopActivity.class.getName(), menu.getComponent().getClassName());
        Activity items = AppRunner.start(menu);
        // the items with their icons, the school's loaded, as a user sees them
        ViewGroup list = items.findViewById(R.id.menuLinear);
        AppRunner.await(() -> IntStream.range(0, list.getChildCount())
                .allMatch(i -> ((ImageView) list.getChildAt(i).findViewById(R.id.menuItemIcon)).getDrawable() != null));
        return items;
    }

    @Test
    public void studentMenuShowsScanAndTheSchoolsShortcutsAndOpensThePaymentCode() throws Exception {
        LoggedIn.user("13800000001");
        HomeCardsTest.storeSchool("sch_north");
        Activity home = AppRunner.startHome();
        Activity menu = openMenu(home);
        List<String> texts = AppRunner.texts(menu);
        assertEquals(Arrays.asList("扫一扫", "Payment code", "Campus map"), texts);

        // The e-card payment code, the page the school's settings name
        HomeServicesTest.tap(menu, "Payment code");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowsePageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/apps/paycode"));
        assertTrue(menu.isFinishing());

        // the school's own shortcut: its page
        HomeServicesTest.tap(openMenu(home), "Campus map");
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/apps/map"));

        // 扫一扫 with the camera granted: the scanner opens over home, the menu closes
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity again = openMenu(home);
        HomeServicesTest.tap(again, "扫一扫");
        ShadowActivity.IntentForResult scanner = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no scanner", scanner);
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void teacherSwitchesFromTheInfoEditionToTheWorkEdition() throws Exception {
        LoggedIn.user("13800000002");
        MyProfile.fetchAndStore();
        // the school's info, as the start stores it before home opens (its AMP3 server offers the work edition)
        HomeCardsTest.storeSchool("sch_north");
        // a teacher who chose the info edition: the student's home, whose menu offers the work edition
        SPCacheUtil.putBoolean("u1002teacher_work_edition", false);
        Activity menu = openMenu();
        assertTrue(AppRunner.texts(menu).toString(), AppRunner.texts(menu).contains("切换办公版"));
        HomeServicesTest.tap(menu, "切换办公版");
        assertTrue(SystemManager.getInstance().isTeacherVersionWorkEdition());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());

        // the home screen again, now with the work edition's tabs
        HomeActivity work = (HomeActivity) AppRunner.start(restart);
        assertEquals(Arrays.asList("首页", "工作", "通知", "通讯录", "我的"), ViewTexts.of(work.findViewById(R.id.ll_home_tabs), R.id.tv_home_tab));
    }
}
