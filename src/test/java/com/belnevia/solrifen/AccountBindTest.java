/*
 * Robolectric tests drive the account binding screen against a local campus server. One test reads
 * the bound accounts, unbinds WeChat and checks that the change holds on a reopened screen, then
 * changes the mobile through the SMS code flow. The other test changes the mobile using input
 * padded with spaces. Each test ends by checking the server's user record.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.accountbind.AccountBindFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.settings.SettingsFragment;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings' account screen lists the bound accounts, unbinds WeChat and changes the mobile number. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        // Each test may change this user's mobile, so it is written back and the login cleared,
        // letting the next test log in by the same number.
        CampusServer.data().user("u2001").addProperty("mobile", "13800000003");
        LoggedIn.clear();
    }

    /** Cleo's settings, then her account screen. */
    private static Activity openAccounts() throws Exception {
        LoggedIn.user("13800000003");
        MyProfile.fetchAndStore();
        // Settings is opened inside ContainerActivity; tapping the account row records a started
        // intent, and that intent is then run as the account screen.
        Activity settings = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), SettingsFragment.class));
        AppRunner.tap(settings.findViewById(R.id.rl_account_bind));
        return AppRunner.start(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void accountScreenUnbindsWeChatAndChangesTheMobile() throws Exception {
        Activity accounts = openAccounts();
        // The bound-account texts fill in only after the screen loads its data, so the test waits
        // for them before asserting.
        AppRunner.waitFor(() -> AppRunner.texts(accounts).contains("已绑定 cleo_rows"));
        assertTrue(AppRunner.texts(accounts).toString(), AppRunner.texts(accounts).contains("已绑定 13800000003"));

        AppRunner.tap(accounts.findViewById(R.id.ll_wechat));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TextView wechat = accounts.findViewById(R.id.tv_bind_wechat);
        AppRunner.waitFor(() -> "未绑定".contentEquals(wechat.getText()));
        // A freshly opened account screen shows that the unbinding reached the server, not just
        // the first screen's label.
        Activity reopened = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), AccountBindFragment.class));
        AppRunner.waitFor(() -> AppRunner.texts(reopened).contains("已绑定 13800000003"));
        assertEquals("未绑定", ((TextView) reopened.findViewById(R.id.tv_bind_wechat)).getText().toString());

        AppRunner.tap(accounts.findViewById(R.id.ll_phone_num));
        ShadowActivity.IntentForResult request = shadowOf(accounts).getNextStartedActivityForResult();
        Activity change = AppRunner.start(request.intent);
        ((EditText) change.findViewById(R.id.et_phone_num)).setText("13800000013");
        // The dialog showing before the code is entered is kept, so the wait below ends only when
        // a newer dialog appears.
        Dialog unbind = ShadowDialog.getLatestDialog();
        BindPhoneTest.enterSmsCode(change, "13800000013");
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != unbind);
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know));
        // Robolectric does not pass the result back by itself, so the change screen's result code
        // and intent are handed to the account screen before its label is checked.
        shadowOf(accounts).receiveResult(request.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(AppRunner.texts(accounts).toString(), AppRunner.texts(accounts).contains("已绑定 13800000013"));
        assertEquals("13800000013", CampusServer.data().user("u2001").get("mobile").getAsString());
    }

    /** A new number typed with a space before and after it gets its code and becomes the mobile. */
    @Test
    public void aNumberTypedWithSpacesChangesTheMobile() throws Exception {
        Activity accounts = openAccounts();
        AppRunner.tap(accounts.findViewById(R.id.ll_phone_num));
        Activity change = AppRunner.start(shadowOf(accounts).getNextStartedActivityForResult().intent);
        ((EditText) change.findViewById(R.id.et_phone_num)).setText(" 13800000014 ");
        BindPhoneTest.enterSmsCode(change, "13800000014");
        // The server's stored mobile must equal the number without its spaces, which shows the
        // input was trimmed before it was sent.
        AppRunner.waitFor(() -> "13800000014".equals(CampusServer.data().user("u2001").get("mobile").getAsString()));
        assertEquals("13800000014", CampusServer.data().user("u2001").get("mobile").getAsString());
    }

}
