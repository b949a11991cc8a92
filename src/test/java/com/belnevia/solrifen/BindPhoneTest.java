/*
 * Covers two log-ins through the school's page that stop short of home. One is a user whose stored
 * device model is not this phone's, who must pass an SMS check first. The other is an account
 * without a mobile, which must bind one. Both go through enterSmsCode: tap send, wait for the
 * resend label, type the code the server recorded, confirm. Each test then waits for HomeActivity
 * and checks the user record the server now stores.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After a school-account log-in, the SMS check of a new phone and the forced mobile binding. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @BeforeClass
    public static void startServer() {
        // One server serves the whole class; logOut clears the login after each test.
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void logInOnAnotherPhoneAsksForTheSmsCodeFirst() throws Exception {
        // A deviceModel different from Build.MODEL makes the log-in look like one from another
        // phone. The last assert checks that confirming replaces it with Build.MODEL.
        CampusServer.data().user("u1001").addProperty("deviceModel", "an older phone");
        Activity check = AppRunner.start(SchoolAccountLoginTest.logInOnSchoolPage("Northfield University", "2021001", "pass1001"));
        assertTrue(AppRunner.texts(check).toString(), AppRunner.texts(check).contains("检测到您的账号异常，请验证"));

        // The mobile only picks which of the server's sent codes to type; it is this account's own
        // number.
        enterSmsCode(check, "13800000001");
        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("confirming opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Build.MODEL, CampusServer.data().user("u1001").get("deviceModel").getAsString());
    }

    @Test
    public void schoolAccountWithoutMobileBindsOneBeforeHome() throws Exception {
        Activity bind = AppRunner.start(SchoolAccountLoginTest.logInOnSchoolPage("Northfield University", "2021003", "pass1003"));
        assertTrue(AppRunner.texts(bind).toString(), AppRunner.texts(bind).contains("绑定手机号"));

        ((EditText) bind.findViewById(R.id.et_phone_num)).setText("13800000009");
        enterSmsCode(bind, "13800000009");
        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("confirming opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The number typed on the bind screen becomes the server's stored mobile for the user.
        assertEquals("13800000009", CampusServer.data().user("u1903").get("mobile").getAsString());
    }

    /** Sends the code to mobile from the bind screen, types it in and confirms. */
    static void enterSmsCode(Activity screen, String mobile) throws InterruptedException {
        TextView send = screen.findViewById(R.id.tv_send_valid_code);
        AppRunner.tap(send);
        // The loop waits up to ten seconds for the send label to read 重新获取, the sign that the code
        // request has gone out. On timeout it goes on without failing, and the confirm that
        // follows shows the result.
        long end = System.currentTimeMillis() + 10000;
        while (!send.getText().toString().contains("重新获取") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ((EditText) screen.findViewById(R.id.et_valid_code)).setText(CampusServer.lastSmsCode(mobile));
        AppRunner.tap(screen.findViewById(R.id.tv_sure));
    }
}
