package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.myuniversity.MyColleagueActivity;
import com.belnevia.solrifen.server.CampusHomeApi;
import com.belnevia.solrifen.server.CampusServer;

import org.apache.cordova.engine.SystemWebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school title of the home tab opens "my university": its services, apps, news and web tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** Lays the screen out (so lists and grids make their items) and gives its texts. */
    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        List<String> texts = AppRunner.texts(activity);
        root.requestLayout(); // the screen's own size again for the taps that follow
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    /** Runs the app until the screen shows text; the texts then. */
    static List<String> awaitText(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = texts(activity);
        while (!texts.contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            texts = texts(activity);
        }
        assertTrue(texts.toString(), texts.contains(text));
        return texts;
    }

    /** The shown text view with that text under root, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Home → the school title → "my university", whose first tab is the services. */
    static Activity openMyUniversity() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = AppRunner.startHome();
        View title = home.findViewById(R.id.tenant_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        AppRunner.tap(title);
        Intent next = AppRunner.awaitStartedActivity(5000);
        assertNotNull(next);
        assertEquals(MyColleagueActivity.class.getName(), next.getComponent().getClassName());
        return AppRunner.start(next);
    }

    /** Runs the app until the services page shows the school's grouped apps. */
    static Activity openServices() throws Exception {
        Activity university = openMyUniversity();
        awaitText(university, "校内服务");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return university;
    }

    /** The tile (a grid's item) of the app of that name among the school's apps by category. */
    static View tile(Activity activity, String name) {
        View app = find(activity.findViewById(R.id.ll_service_category_container), name);
        while (!(app.getParent() instanceof GridView)) {
            app = (View) app.getParent();
        }
        return app;
    }

    @Test
    public void servicesShowFavouritesAndCategoriesAndAddAFavourite() throws Exception {
        Activity university = openServices();
        // the student's favourites, then the school's apps grouped on and off campus; no teachers' apps
        List<String> texts = texts(university);
        assertEquals(texts.toString(), "[Library, My Grades, 校内服务, Library, My Grades, Lost and Found, E-card, E-card top-up, 校外服务, City Bus]",
                texts.subList(texts.indexOf("Library"), texts.indexOf("City Bus") + 1).toString());
        assertTrue(texts.toString(), !texts.contains("Payroll"));

        // the title bar's 搜索: the school's apps whose names hold the words typed
        tap(university, "搜索");
        ((EditText) university.findViewById(R.id.et_search)).setText("Lost");
        View results = university.findViewById(R.id.ll_search_category_container);
        assertTrue(results.isShown());
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        results.layout(0, 0, 480, results.getMeasuredHeight());
        assertEquals("[校内服务, Lost and Found]", ViewTexts.of(results).toString());
        // a word found in every category: the last result can be scrolled to, below the others
        ((EditText) university.findViewById(R.id.et_search)).setText("i");
        AppRunner.await(() -> find(results, "City Bus") != null);
        AppRunner.onScreen(find(results, "City Bus"));
        AppRunner.tap(university.findViewById(R.id.tv_search_cancel));

        // edit, then tap an app of a category: it becomes a favourite, on the server too
        AppRunner.tap(university.findViewById(R.id.tv_app_edit));
        AppRunner.tap(tile(university, "Lost and Found"));
        long end = System.currentTimeMillis() + 10000;
        while (!CampusHomeApi.favourites("u1001").contains("app_lostfound") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("[app_library, app_grades, app_lostfound]", CampusHomeApi.favourites("u1001").toString());
    }

    @Test
    public void lightAppIsDownloadedUnzippedAndOpened() throws Exception {
        Activity university = openServices();
        AppRunner.tap(tile(university, "Lost and Found"));
        Intent browse = AppRunner.awaitStartedActivity(10000);
        assertNotNull(browse);
        assertEquals(BrowsePageActivity.class.getName(), browse.getComponent().getClassName());
        // the page of the package the server built, unzipped on the device; the app is now recent
        String url = browse.getStringExtra("url");
        assertTrue(url, url.startsWith("file://") && url.endsWith("lostfound/index.html"));
        String page = new String(Files.readAllBytes(new File(url.substring(7)).toPath()), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Lost and Found 1.0.1"));
        assertEquals("app_lostfound", ApplicationOpenHelper.getRecentUseServiceList().get(0).getAppId());
    }

    /** The e-card top-up tile routes mamp://quancun to the page the school's settings name. */
    @Test
    public void ecardTopUpOpensTheSchoolsTopUpPage() throws Exception {
        Activity university = openServices();
        AppRunner.tap(tile(university, "E-card top-up"));
        Intent page = AppRunner.awaitStartedActivity(5000);
        assertEquals(BrowsePageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/apps/topup"));
    }

    @Test
    public void webAppOpensInTheBrowserWithFeedbackAndPhoneLinks() throws Exception {
        Activity university = openServices();
        AppRunner.tap(tile(university, "Library"));
        Intent next = AppRunner.awaitStartedActivity(5000);
        assertNotNull(next);
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("/apps/library"));
        BrowsePageActivity browser = (BrowsePageActivity) AppRunner.start(next);
        assertTrue(AppRunner.texts(browser).toString(), AppRunner.texts(browser).contains("Library"));

        // a phone link of the page goes to the dialer, not into the page
        SystemWebView web = (SystemWebView) browser.getCordovaHolder().getWebView();
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:10086", dial.getDataString());

        // the app's feedback page
        AppRunner.tap(browser.findViewById(R.id.feed_back));
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Library", feedback.getStringExtra("appName"));
    }

    /** Taps the tab, item or other clickable part that shows text. */
    static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Thread.sleep(250); // the tab bar takes no second tap within 200 ms
        AppRunner.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A school whose "my university" has its tabs but no theme of its own: the page shows them. */
    @Test
    public void myUniversityWithoutASchoolThemeShowsItsTabs() throws Exception {
        TaoMarketTest.logIn("13800000003");
        // the page as the home's school title opens it
        Activity university = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MyColleagueActivity.class));
        awaitText(university, "Lakeside web");
    }

    @Test
    public void myUniversityTabsShowSchoolNewsAndTheCampusPage() throws Exception {
        Activity university = openMyUniversity();
        awaitText(university, "Campus web");
        tap(university, "News");
        awaitText(university, "Campus News");
        // the recommend page of the school's news channels
        ViewPager pages = university.findViewById(R.id.news_page);
        long end = System.currentTimeMillis() + 10000;
        List<String> titles = null;
        while ((titles == null || titles.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
            titles = page == null ? null : ViewTexts.of(page.findViewById(R.id.rv_list), R.id.tv_recommend_title);
        }
        assertEquals("[Exam timetable published, New science building opens in spring]", String.valueOf(titles));

        // back on the services tab, 校内资讯's 更多 and the news strip's last tile 更多 each open the news tab
        for (int more : new int[] {R.id.tv_app_news_more, R.id.topics_more}) {
            tap(university, "Services");
            assertTrue(!university.findViewById(R.id.news_page).isShown());
            texts(university);
            Thread.sleep(250);
            AppRunner.tap(university.findViewById(more));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(university.findViewById(R.id.news_page).isShown());
        }

        tap(university, "Campus web");
        WebView web = (WebView) ((MyColleagueActivity) university).getCordovaHolder().getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/apps/campus"));
        assertEquals(View.VISIBLE, university.findViewById(R.id.ll_container).getVisibility());
    }
}
