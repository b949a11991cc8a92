package com.belnevia.solrifen;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 111: the pages' own track calls hand their timing and events to the analytics SDKs (stand-ins that log what they are handed). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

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
    public void theCircleTabsTimeAndALightAppsEventAreTracked() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = AppRunner.startHome();
        ViewGroup tabs = home.findViewById(R.id.ll_home_tabs);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("SensorsDataAPI", "circleTime_new took ", "SECONDS"));

        // a light app's page reports that an app was entered
        CordovaPage.open("campuscard").call("CpdailyImpl", "zhugeioTrack", "[\"点击进入应用\",{\"触发页面\":\"首页\",\"应用ID\":\"app_library\",\"应用名称\":\"Library\"}]");
        assertTrue(logged("MobclickAgent", "enterApp ", "应用ID=app_library"));
    }
}
