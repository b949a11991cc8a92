package com.belnevia.solrifen;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belnevia.solrifen.campus.activity.GuideActivity;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log-in, tabs, the Me tab and the pages' own track calls hand their pages, timing and events to the analytics SDKs (stand-ins that log what they are handed). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static final String MOBILE = "13800000001";

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** Whether the SDK stand-in logged a call whose text starts with start and contains part. */
    private static boolean logged(String tag, String start, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start) && item.msg.contains(part));
    }

    @Test
    public void theLogInTabsMeAndALightAppsEventAreTracked() throws Exception {
        // log in from the guide with the phone number and the SMS code the server sent
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        AppRunner.tap(guide.findViewById(R.id.tv_login));
        Activity login = AppRunner.start(shadowOf(guide).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(MOBILE);
        AppRunner.tap(login.findViewById(R.id.tv_send_valid_code));
        AppRunner.await(() -> CampusServer.lastSmsCode(MOBILE) != null);
        ((EditText) login.findViewById(R.id.et_valid_code)).setText(CampusServer.lastSmsCode(MOBILE));
        AppRunner.tap(login.findViewById(R.id.tv_login));
        Activity home = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        assertTrue(logged("MobclickAgent", "page start ", "MultiLoginFragment"));
        assertTrue(logged("ZhugeSDK", "登录成功 ", "\"version\":\"6.1.0\""));

        ViewGroup tabs = home.findViewById(R.id.ll_home_tabs);
        AppRunner.tap(tabs.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        AppRunner.tap(tabs.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("SensorsDataAPI", "circleTime_new took ", "SECONDS"));
        assertTrue(logged("ZhugeSDK", "进入发现页 ", "version"));

        // the Me tab: its page and entry, then its settings row's event, by the user logged in
        AppRunner.tap(tabs.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("MobclickAgent", "page start ", "MeFragment"));
        assertTrue(logged("ZhugeSDK", "进入我页面 ", "version"));
        AppRunner.tap(home.findViewById(R.id.my_setting));
        assertTrue(logged("SensorsDataAPI", "click_mine by u1001 ", "设置"));

        // a light app's page reports that an app was entered
        CordovaPage.open("campuscard").call("CpdailyImpl", "zhugeioTrack", "[\"点击进入应用\",{\"触发页面\":\"首页\",\"应用ID\":\"app_library\",\"应用名称\":\"Library\"}]");
        assertTrue(logged("MobclickAgent", "enterApp ", "应用ID=app_library"));
    }
}
