/*
 * Tests the block list against the replacement server. The first test blocks a user from his
 * page's sheet, then checks the settings count, the list screen, removal by long press, and the
 * count on a fresh settings screen. The second blocks through the API directly and checks that the
 * list screen's result clears the count on the settings screen that opened it. sheet() opens the
 * user page's title-bar sheet and waits until it shows the wanted item.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Blocking a user from his page, and the block list of the settings: its count, the blocked users, and taking one off (v3/cpdaily-im/user/blacklist/*). */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aUserBlockedFromHisPageIsCountedListedAndTakenOffTheList() throws Exception {
        // Ada blocks Ben from his page (opened from his post in the circle, its sheet 更多操作); the sheet then offers to take him off
        LoggedIn.user("13800000001");
        MyProfile.fetchAndStore();
        // The launcher starts the next screen itself; its intent is handed to circleTab.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity circle = CircleTest.circleTab(AppRunner.awaitStartedActivity(10000));
        Activity page = CircleTest.authorsPage(circle, "Office hours moved to Thursday.");
        // The sheet's item opens a confirm dialog, whose 确定 sends the block.
        MeScreens.clickText(sheet(page, "加入黑名单"), "加入黑名单");
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("加入成功", TaoMarketTest.awaitBubble(page));
        // Reopening the sheet and finding 移出黑名单 shows that the page now knows Ben is blocked.
        // sheet fails with "timed out" otherwise.
        sheet(page, "移出黑名单");

        Activity settings = MeScreens.tap(MeScreens.meTab(), R.id.my_setting);
        TextView total = settings.findViewById(R.id.tv_black_list_total);
        // waitFor never fails on its own; the assert below reports a count that never reached 1.
        AppRunner.waitFor(() -> "1".contentEquals(total.getText()));
        assertEquals("1", total.getText().toString());

        Activity list = MeScreens.tap(settings, R.id.rl_black_list);
        RecyclerView rows = list.findViewById(R.id.black_list_recycler_view);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Ben Teacher"));
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains("Ben Teacher"));
        // Ben is the only blocked user, so he is row 0. A long press opens the dialog offering 移出.
        rows.getChildAt(0).performLongClick();
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "移出");
        View empty = list.findViewById(R.id.no_black_list_bg);
        AppRunner.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        TextView again = MeScreens.tap(MeScreens.meTab(), R.id.my_setting).findViewById(R.id.tv_black_list_total);
        // This condition never holds, so the call just runs the looper for 1.5 seconds to let the
        // count load. With nobody blocked, the count stays empty rather than showing "0".
        AppRunner.waitFor(() -> false, 1500);
        assertEquals("", again.getText().toString());
    }

    @Test
    public void theSettingsCountDropsWhenAUserIsTakenOffTheList() throws Exception {
        // Ada blocks Ben as his page does (v3/cpdaily-im/user/blacklist/add)
        LoggedIn.user("13800000001");
        // These are the same parameters the user page sends: a list of user ids holding u1002, and
        // shieldType USER.
        Map<String, Object> params = new HashMap<>();
        params.put("userIds", Collections.singletonList("u1002"));
        params.put("shieldType", "USER");
        AtomicReference<Object> blocked = new AtomicReference<>();
        // The observer sets blocked only when the server answers, and LoggedIn.await waits on that
        // before the settings open.
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.addBlackList(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                blocked.set(true);
            }
        });
        LoggedIn.await(blocked);

        Activity settings = MeScreens.tap(MeScreens.meTab(), R.id.my_setting);
        TextView total = settings.findViewById(R.id.tv_black_list_total);
        AppRunner.waitFor(() -> "1".contentEquals(total.getText()));
        // Earlier started screens are dropped, so the intent awaited next is the list screen's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppRunner.tap(settings.findViewById(R.id.rl_black_list));
        // The intent is kept because receiveResult matches the result to the intent that started
        // the list.
        Intent open = AppRunner.awaitStartedActivity(10000);
        Activity list = AppRunner.start(open);
        RecyclerView rows = list.findViewById(R.id.black_list_recycler_view);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Ben Teacher"));
        rows.getChildAt(0).performLongClick();
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "移出");
        View empty = list.findViewById(R.id.no_black_list_bg);
        AppRunner.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // back on the settings, the list's result takes the removed user off the count
        list.onBackPressed();
        // Under Robolectric, settings gets the list's result only through receiveResult, which
        // hands over the list's result code and intent.
        shadowOf(settings).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // This is the same total view as before, so an empty text shows that settings updated the
        // count from the result without being opened again.
        assertEquals("", total.getText().toString());
    }

    /** Opens the user page's sheet (the title bar's right button) once the page shows; the sheet's view once it shows the item. */
    private static View sheet(Activity page, String item) throws InterruptedException {
        // the page shows (and takes taps) once the user's profile has come
        AppRunner.await(page.findViewById(R.id.root_view)::isShown);
        AppRunner.tap(((TitleBar) page.findViewById(R.id.title_bar)).getRightView());
        // getLatestDialog may still be an earlier dialog, so the wait also requires the item's
        // text, which proves the sheet itself is showing.
        AppRunner.await(() -> ShadowDialog.getLatestDialog() != null && AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
