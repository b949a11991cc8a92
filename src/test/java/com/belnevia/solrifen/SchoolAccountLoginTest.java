package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.campus.activity.chooseSchool.SortModel;
import com.belnevia.solrifen.campus.manager.SystemManager;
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
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student logs in with the school account on the school's own page (CAS, not-cloud mobile portal). */
@RunWith(RobolectricTestRunner.class)
public class SchoolAccountLoginTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void casLoginStoresUserAndOpensHome() throws Exception {
        Intent next = logInOnSchoolPage("Northfield University", "2021001", "pass1001");
        assertNotNull("the login opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1001", SPCacheUtil.getString("user_id", ""));
        assertEquals("sch_north", SPCacheUtil.getString("tenant_id", ""));
        assertTrue(SystemManager.getInstance().isLogin());
        assertTrue(Des3.decode(SPCacheUtil.getString("login_userinfo", "")).contains("Ada Student"));
    }

    @Test
    public void notCloudSchoolsMobilePortalLogsIn() throws Exception {
        Intent next = logInOnSchoolPage("Lakeside College", "L2020007", "pass2001");
        assertNotNull("the login opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2001", SPCacheUtil.getString("user_id", ""));
        assertEquals("sch_lake", SPCacheUtil.getString("tenant_id", ""));
    }

    @Test
    public void aPasswordTheOlderLogInSavedIsKeptAsThisLogInKeepsIt() throws Exception {
        // as the older school-number log-in saved them: the name, and the password in Des3
        SPCacheUtil.getSharedPreferences().edit().putString("login_username", "2021001")
                .putString("login_password", Des3.encode("pass1001")).putBoolean("login_password_des", true).apply();
        assertNotNull("the login opened no screen", logInOnSchoolPage("Northfield University", "2021001", "pass1001"));

        Set<String> saved = SPCacheUtil.getSharedPreferences().getStringSet("login_password_set", new HashSet<String>());
        assertTrue(saved.toString(), saved.contains(Des3.encode("2021001") + ":" + Des3.encode("pass1001")));
    }

    /**
     * From the launcher of a new install: Login, the school-account log-in, the school in the list,
     * then the form of the page the school's log-in screen loads, filled in and sent; the screen the
     * log-in opens next.
     */
    static Intent logInOnSchoolPage(String school, String account, String password) throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppRunner.tap(AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.tv_login));
        AppRunner.tap(AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.tv_login_student_num));
        ListView schools = AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.schoolListView);
        AppRunner.await(() -> position(schools, school) >= 0);
        schools.setSelection(position(schools, school)); // scrolled to, as a finger would on a small screen
        schools.performItemClick(null, position(schools, school), 0);
        return logInOnSchoolPage(AppRunner.start(AppRunner.awaitStartedActivity(10000)), school, account, password);
    }

    /** The same from the school's log-in screen: the form of the page it loads, filled in and sent; the screen the log-in opens next. */
    static Intent logInOnSchoolPage(Activity screen, String school, String account, String password) throws Exception {
        assertEquals(IdsLoginActivity.class, screen.getClass());
        WebView web = screen.findViewById(R.id.wv_ids_login);
        String loginPage = shadowOf(web).getLastLoadedUrl();
        assertNotNull("the school's login page was not loaded", loginPage);

        // the page the person sees: the school's form; its redirect goes back to the WebView
        String html;
        try (InputStream in = new URL(loginPage).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("<h1>" + school + "</h1>"));
        String action = new URL(new URL(loginPage), match(html, "action=\"([^\"]*)\"")).toString();
        String redirect = submitLoginForm(action, match(html, "name=\"service\" value=\"([^\"]*)\""), account, password);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the school list's location permission request
        }
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        return AppRunner.awaitStartedActivity(10000);
    }

    /** The list position (headers counted) of the school's row; -1 while it is not listed. */
    private static int position(ListView list, String school) {
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            if (school.equals(((SortModel<?>) adapter.getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    private static String match(String html, String regex) {
        Matcher m = Pattern.compile(regex).matcher(html);
        assertTrue(regex, m.find());
        return m.group(1).replace("&amp;", "&");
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
