package com.belnevia.solrifen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.contact.search.SearchFragment;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.ContactGroupCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The personal centre shows the teacher and, under my department, the colleagues, each one to notify. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPersonalTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void myDepartmentListsMyColleagues() throws Exception {
        View personal = personalCentre(Teacher.home());
        assertEquals("Ben Teacher", ((TextView) personal.findViewById(R.id.tv_name)).getText().toString());

        AppRunner.tap(personal.findViewById(R.id.rl_department));
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity dept = AppRunner.start(opened);
        View colleagues = dept.findViewById(R.id.id_group_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(colleagues).contains("Cora Teacher"), 10000);
        assertTrue(ViewTexts.of(colleagues).toString(), ViewTexts.of(colleagues).contains("Cora Teacher"));

        // a colleague, 给Ta发通知: a new notification with her as its one receiver
        ViewTexts.ownSize(colleagues);
        Teacher.click(colleagues, "Cora Teacher");
        Teacher.click(Teacher.dialog(), "给Ta发通知");
        Activity publish = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        assertEquals("1人", ((TextView) publish.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("Cora Teacher", ContactGroupCache.getInstance().getContactMap(1).get(1003L).getUserName());
    }

    @Test
    public void chatsOpenFromThePersonalCentre() throws Exception {
        AppRunner.tap(personalCentre(Teacher.home()).findViewById(R.id.rl_message));
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        Activity chats = AppRunner.start(opened);
        assertTrue(AppRunner.texts(chats).toString(), AppRunner.texts(chats).contains("消息"));
        assertNotNull(chats.findViewById(R.id.rc_list));

        // the school is enrolled: the search of the whole school heads the list and opens on a tap
        View search = chats.findViewById(R.id.tv_search);
        assertNotNull("no search on the chats", search);
        Teacher.click(search, "搜索全校的同学/老师");
        opened = AppRunner.awaitStartedActivity(5000);
        assertNotNull(opened);
        assertEquals(SearchFragment.class.getName(), opened.getStringExtra(ContainerActivity.FRAGMENT_NAME));
    }

    /** Cora, a party member, meets the party-fee notice on her home once, its ✕ closes it, and her settings show its switch. */
    @Test
    public void aPartyMemberMeetsTheFeeNoticeOnceAndItsSwitchInTheSettings() throws Exception {
        HomeActivity home = Teacher.home("13800000104");
        AppRunner.await(() -> notices() == 1);
        Dialog notice = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.iv_close) != null).findFirst().get();
        AppRunner.tap(notice.findViewById(R.id.iv_close));
        assertFalse(notice.isShowing());

        AppRunner.tap(personalCentre(home).findViewById(R.id.rl_setting));
        Activity settings = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        CompoundButton feeSwitch = settings.findViewById(R.id.sw_receive_strange_msg);
        AppRunner.onScreen(feeSwitch);
        assertTrue(feeSwitch.isChecked());

        // the app started again: her home loads her again, without a second notice
        Teacher.home("13800000104");
        AppRunner.waitFor(() -> notices() > 1, 3000);
        assertEquals(1, notices());
    }

    /** The party-fee notices shown so far (the dialogs with the notice's ✕). */
    private static long notices() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.iv_close) != null).count();
    }

    /** The personal centre, once the main page has stored the teacher's AMP3 user info (TeacherMainPresenter.getLoginUserInfo). */
    private static View personalCentre(HomeActivity home) throws Exception {
        AppRunner.waitFor(() -> SystemManager.getInstance().getTeacherUserInfo() != null, 10000);
        Teacher.tab(home, 4);
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView();
    }

    /** My personal data shows my cards; the salary's value is hidden behind its check box. */
    @Test
    public void personalDataShowsMyCardsAndHidesTheSalary() throws Exception {
        AppRunner.tap(personalCentre(Teacher.home()).findViewById(R.id.rl_personal_data));
        Activity data = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        View cards = data.findViewById(R.id.rv_list);
        AppRunner.waitFor(() -> ViewTexts.of(cards).contains("Net pay 8650.00 yuan"), 10000);
        assertTrue(ViewTexts.of(cards).toString(), ViewTexts.of(cards).containsAll(Arrays.asList("工资", "Teaching hours", "This term 64 h")));
        AppRunner.tap(cards.findViewById(R.id.id_reward_secret));
        assertTrue(ViewTexts.of(cards).toString(), ViewTexts.of(cards).contains("Net pay *** yuan"));
    }

    /** Logging out from the teacher's settings ends the session on the server. */
    @Test
    public void logoutFromTheTeachersSettingsEndsTheSession() throws Exception {
        AppRunner.tap(personalCentre(Teacher.home()).findViewById(R.id.rl_setting));
        Activity settings = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        String session = SPCacheUtil.getSharedPreferences().getString("sessionToken", null);
        AppRunner.tap(settings.findViewById(R.id.rl_logout));
        Teacher.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录");
        AppRunner.waitFor(() -> !CampusServer.data().sessionOpen(session), 10000);
        assertFalse(CampusServer.data().sessionOpen(session));
        assertFalse(SystemManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());
    }
}
