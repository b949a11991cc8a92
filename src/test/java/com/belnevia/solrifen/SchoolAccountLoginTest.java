package com.belnevia.solrifen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.sp.SPCacheUtil;
import com.solrifen.pluginimpl.compplugin.Des3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a student logs in with the school account on the school's CAS page. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAccountLoginTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @Test
    public void casLoginStoresUserAndOpensHome() throws Exception {
        Intent next = logInOnSchoolPage("sch_north", "2021001", "pass1001");
        assertNotNull("the login opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1001", SPCacheUtil.getString("user_id", ""));
        assertEquals("sch_north", SPCacheUtil.getString("tenant_id", ""));
        assertTrue(SystemManager.getInstance().isLogin());
        assertTrue(Des3.decode(SPCacheUtil.getString("login_userinfo", "")).contains("Ada Student"));
    }

    /** Logs in on the school's CAS page in IdsLoginActivity; the screen the log-in opens next. */
    static Intent logInOnSchoolPage(String tenantId, String account, String password) throws Exception {
        String base = "http://127.0.0.1:" + CampusServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdsLoginActivity.class)
                .putExtra("loginType", "CAS")
                .putExtra("tenant_id", tenantId)
                .putExtra("ids_auth_server", base + "/ids/" + tenantId + "/")
                .putExtra("cas_auth_server", base + "/ids/" + tenantId + "/login");
        IdsLoginActivity screen = Robolectric.buildActivity(IdsLoginActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.wv_ids_login);
        String loginPage = shadowOf(web).getLastLoadedUrl();
        assertNotNull("the school's login page was not loaded", loginPage);

        // the person fills in the school's form; its redirect goes back to the WebView
        String redirect = submitLoginForm(base + "/ids/" + tenantId + "/login",
                Uri.parse(loginPage).getQueryParameter("service"), account, password);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        return AppRunner.awaitStartedActivity(10000);
    }

    private static String submitLoginForm(String action, String service, String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(action).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "username=" + user + "&password=" + password + "&service=" + URLEncoder.encode(service, StandardCharsets.UTF_8.name());
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        // the WebView keeps the school session cookie the page set
        CookieManager.getInstance().setCookie(action, c.getHeaderField("Set-Cookie"));
        return c.getHeaderField("Location");
    }
}
