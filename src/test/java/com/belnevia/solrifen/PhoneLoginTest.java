/*
 * Tests of the phone log-in, reached from the guide screen's log-in button: a code is requested
 * for MOBILE, and the code the test server recorded for that number is typed in. A right code must
 * open home and store the user id. An older saved school-number password must end up in the
 * password set as two Des3 halves joined by ":". A wrong code and a missing WeChat must each show
 * a message bubble. Bubbles stay up only briefly, so awaitText runs the main looper one task at a
 * time and gathers the texts of every window the window manager holds.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.sp.SPCacheUtil;
import com.solrifen.pluginimpl.compplugin.Des3;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in from the guide's 登录 with the phone number and the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    /**
     * Used both to fill in the phone field and to look up the code the server sent, so both always
     * refer to the same number.
     */
    private static final String MOBILE = "13800000001";

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        // the last message bubble ends here: ApmToast keeps its animator for the next bubble
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoggedIn.clear();
    }

    @Test
    public void phoneAndSmsCodeLogInAndOpenHome() throws Exception {
        Activity login = openLoginAndSendCode();
        ((EditText) login.findViewById(R.id.et_valid_code)).setText(CampusServer.lastSmsCode(MOBILE));
        AppRunner.tap(login.findViewById(R.id.tv_login));

        Intent next = AppRunner.awaitStartedActivity(10000);
        // awaitStartedActivity gives null when nothing starts in time, and the message says so
        // instead of failing with a null pointer.
        assertNotNull("the log-in opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The id the server gave this number is stored under "user_id". The "" default makes a
        // missing value fail the comparison.
        assertEquals("u1001", SPCacheUtil.getString("user_id", ""));
    }

    @Test
    public void aPasswordTheOlderLogInSavedIsKeptAsTheSchoolLogInKeepsIt() throws Exception {
        // as the older school-number log-in saved them: the name, and the password in Des3
        SPCacheUtil.getSharedPreferences().edit().putString("login_username", "2021001")
                .putString("login_password", Des3.encode("pass1001")).putBoolean("login_password_des", true).apply();
        // The older preferences are written before the log-in screen opens, so the log-in finds
        // them already in place.
        Activity login = openLoginAndSendCode();
        ((EditText) login.findViewById(R.id.et_valid_code)).setText(CampusServer.lastSmsCode(MOBILE));
        AppRunner.tap(login.findViewById(R.id.tv_login));
        assertNotNull("the log-in opened no screen", AppRunner.awaitStartedActivity(10000));

        Set<String> saved = SPCacheUtil.getSharedPreferences().getStringSet("login_password_set", new HashSet<String>());
        // Each saved pair is stored as Des3(name) + ":" + Des3(password), for example
        // Des3("2021001") + ":" + Des3("pass1001").
        assertTrue(saved.toString(), saved.contains(Des3.encode("2021001") + ":" + Des3.encode("pass1001")));
    }

    @Test
    public void wrongSmsCodeAndMissingWeChatAreShown() throws Exception {
        Activity login = openLoginAndSendCode();
        // Picks a code that cannot match the one sent: "111111" if the server sent "000000",
        // otherwise "000000".
        String wrong = "000000".equals(CampusServer.lastSmsCode(MOBILE)) ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_valid_code)).setText(wrong);
        AppRunner.tap(login.findViewById(R.id.tv_login));
        awaitText(login, "验证码错误");

        AppRunner.tap(login.findViewById(R.id.tv_login_wechat));
        // WeChat is not installed in the test environment, so the WeChat button is expected to
        // show this message.
        awaitText(login, "请先安装微信再进行绑定");
    }

    private static Activity openLoginAndSendCode() throws Exception {
        // setup() takes the guide screen through create, start and resume, so its views can be
        // tapped.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        AppRunner.tap(guide.findViewById(R.id.tv_login));
        // Starts the screen the guide's tap queued, which is the log-in screen.
        Activity login = AppRunner.start(shadowOf(guide).getNextStartedActivity());
        // the title names the app (the manifest's app_name)
        assertTrue(AppRunner.texts(login).contains("注册/登录Campus"));
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(MOBILE);
        AppRunner.tap(login.findViewById(R.id.tv_send_valid_code));
        // The code is sent before the method returns, so callers can read
        // CampusServer.lastSmsCode(MOBILE) right away.
        awaitText(login, "验证码已发送");
        return login;
    }

    /** Waits for a message bubble (ApmToast, a window of its own for 200 ms) with the text. */
    private static void awaitText(Activity screen, String text) throws InterruptedException {
        // Texts are collected across every pass, so a bubble that was shown and then removed
        // between two checks still counts.
        List<String> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        // The wait gives up after 10 000 ms of wall time. The assertion after the loop then
        // reports the missing text.
        while (!seen.contains(text) && System.currentTimeMillis() < end) {
            // one task at a time: the bubble's animation ends it within one idle
            shadowOf(Looper.getMainLooper()).runOneTask();
            // The window manager's shadow lists every window view, including a bubble's own
            // window, which the activity's view tree does not contain.
            ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
            for (View window : windows.getViews()) {
                seen.addAll(ViewTexts.of(window));
            }
            // A short real sleep lets background threads, such as network replies, move on between
            // looper tasks.
            Thread.sleep(5);
        }
        assertTrue(text, seen.contains(text));
    }
}
