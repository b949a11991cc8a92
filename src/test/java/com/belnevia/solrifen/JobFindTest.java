package com.belnevia.solrifen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.belnevia.solrifen.plus.ui.job.map.LocationMapActivity;
import com.belnevia.solrifen.plus.ui.job.record.RecordFragment;
import com.belnevia.solrifen.plus.ui.common.ResumeContainerActivity;
import com.belnevia.solrifen.plus.ui.job.resume.ResumeFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;
import com.flyco.tablayout.SlidingTabLayout;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job search screen (mamp://searchjob) with its type filter and keyword, a job's detail tapped in the list and its company, favouriting it, delivering the resume or completing it first, and the records of both. */
@RunWith(RobolectricTestRunner.class)
public class JobFindTest {

    /**
     * Started once, for every test of the class.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        // Clears the logged-in user so the next test's login starts from nothing.
        LoggedIn.clear();
    }

    @Test
    public void searchScreenFindsJobsByTypeAndKeyword() throws Exception {
        LoggedIn.user("13800000001");
        // type=2 in the link preselects the full-time filter, which the type label then shows as
        // 全职.
        Activity search = open("mamp://searchjob?type=2");
        assertEquals("全职", text(search, R.id.tv_job_type));
        View list = search.findViewById(R.id.rv_job);
        // waitForTexts gives the job names once the list has rows; the expected order is the
        // server's order for this filter.
        assertEquals(Arrays.asList("Data analyst", "Backend developer"), TaoMarketTest.waitForTexts(list, R.id.tv_job_name));
        assertEquals(Arrays.asList("全职", "全职"), ViewTexts.of(list, R.id.tv_job_type));
        // each row's company logo loaded
        AppRunner.await(() -> logo(((ViewGroup) list).getChildAt(0)) instanceof BitmapDrawable && logo(((ViewGroup) list).getChildAt(1)) instanceof BitmapDrawable);

        // searchFor fills the box and fires the keyboard's search action, so the query is sent
        // without tapping any button.
        searchFor(search, "developer");
        // waitForRows polls until exactly this list shows. If the two earlier rows stay, the
        // equality fails after ten seconds.
        assertEquals(Arrays.asList("Backend developer"), waitForRows(list, Arrays.asList("Backend developer")));
    }

    @Test
    public void searchWithNoResultSaysSo() throws Exception {
        LoggedIn.user("13800000001");
        // Opened from the home screen's app tile instead of a link, so no type filter comes with
        // it.
        Activity search = AppRunner.openHomeApp("Jobs");
        View list = search.findViewById(R.id.rv_job);
        TaoMarketTest.waitForTexts(list, R.id.tv_job_name);

        searchFor(search, "astronaut");
        // Polls while the list shows no text at all, then requires its only text to be the
        // empty-state message. The list is read without a field id so that message counts.
        long end = System.currentTimeMillis() + 10000;
        while (ViewTexts.of(list).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("没有找到相关职位"), ViewTexts.of(list));
    }

    /** The next page of a search is that search's, though other words were typed in the box and not searched. */
    @Test
    public void nextPageKeepsTheSearchedWordsNotUnsearchedOnes() throws Exception {
        LoggedIn.user("13800000001");
        Activity search = open("mamp://searchjob?type=1");
        View list = search.findViewById(R.id.rv_job);
        // The first load must hold exactly 20 rows, so any row beyond 20 can only come from the
        // next page.
        assertEquals(20, TaoMarketTest.waitForTexts(list, R.id.tv_job_name).size());
        ((EditText) search.findViewById(R.id.et_search)).setText("developer");

        // scrolled to the end, and a finger pulls the list up there
        ViewTexts.ownSize(list);
        // The list sits in a NestedScrollView inside the refresh layout. Scrolling it by the
        // list's height brings the end into view before the pull.
        View layout = search.findViewById(R.id.twink_refresh);
        AppRunner.find(layout, NestedScrollView.class).scrollTo(0, list.getHeight());
        AppRunner.pullUp(layout);
        // Waits until the pull has appended rows beyond the first 20.
        AppRunner.waitFor(() -> ViewTexts.of(list, R.id.tv_job_name).size() > 20);
        List<String> jobs = ViewTexts.of(list, R.id.tv_job_name);
        // The last name belongs to the type=1 search's next page. This shows the word typed in the
        // box but never searched was not sent with the request.
        assertEquals("Museum guide 20", jobs.get(jobs.size() - 1));
    }

    /** A city picked in the search's city filter (CityFragment: region, then city, 完成) narrows the list to its jobs; a category picked in the category filter (CategoryFragment, 确定) matches the jobs of its id. */
    @Test
    public void cityAndCategoryPickedInTheFiltersNarrowTheSearch() throws Exception {
        LoggedIn.user("13800000001");
        Activity search = open("mamp://searchjob");
        View list = search.findViewById(R.id.rv_job);
        TaoMarketTest.waitForTexts(list, R.id.tv_job_name);
        AppRunner.tap(search.findViewById(R.id.tv_city));
        // Robolectric records the intent started for a result instead of launching it. The same
        // intent is later passed to receiveResult so the search matches the answer to its request.
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        Activity cities = AppRunner.start(pick.intent);
        // The right list fills with the cities of the region tapped in the left one, so the region
        // must be tapped first.
        tapRegion(cities.findViewById(R.id.rv_left), "上海");
        tapRegion(cities.findViewById(R.id.rv_right), "上海市");
        MeScreens.clickText(cities.findViewById(R.id.title_bar), "完成");
        // The city picker's result code and intent go back to the search as if the system returned
        // them, which narrows the list.
        shadowOf(search).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals(Arrays.asList("Data analyst"), waitForRows(list, Arrays.asList("Data analyst")));

        // 技术 has no job in Shanghai; 金融 in its place (技术 comes checked and is tapped off) has the analyst's
        pickCategories(search, "技术");
        // Waits for the whole list to read only the empty-state message. At this point 技术 is the
        // only category in force.
        AppRunner.await(() -> ViewTexts.of(list).equals(Arrays.asList("没有找到相关职位")));
        // Tapping a category row toggles it, so passing 技术 again removes it and the label then
        // names 金融 alone.
        pickCategories(search, "技术", "金融");
        assertEquals("金融", text(search, R.id.tv_category));
        assertEquals(Arrays.asList("Data analyst"), waitForRows(list, Arrays.asList("Data analyst")));
    }

    /** Opens the search's category filter (CategoryFragment), taps the named rows and 确定; hands its result back. */
    private static void pickCategories(Activity search, String... names) throws Exception {
        AppRunner.tap(search.findViewById(R.id.tv_category));
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        Activity categories = AppRunner.start(pick.intent);
        for (String name : names) {
            // Rows are tapped in argument order; each tapRegion first waits for its row to appear.
            tapRegion(categories.findViewById(R.id.rv_category), name);
        }
        MeScreens.clickText(categories.findViewById(R.id.title_bar), "确定");
        // The categories go back through the recorded intent; the search refilters only once this
        // result is received.
        shadowOf(search).receiveResult(pick.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
    }

    private static void tapRegion(View list, String name) throws InterruptedException {
        // Shared by the city and category pickers, whose rows both show their name in
        // tv_region_name. It waits for any rows first, then for the named one.
        TaoMarketTest.waitForTexts(list, R.id.tv_region_name);
        AppRunner.waitFor(() -> ViewTexts.of(list, R.id.tv_region_name).contains(name));
        RecyclerView rows = (RecyclerView) list;
        // Only rows attached as children are searched, so a name the list holds off screen is not
        // tapped and the error lists the names shown.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (ViewTexts.of(rows.getChildAt(i), R.id.tv_region_name).contains(name)) {
                AppRunner.tap(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no region " + name + " in " + ViewTexts.of(list, R.id.tv_region_name));
    }

    @Test
    public void jobFavouritedOnItsDetailScreenStaysFavouritedAndIsInMyFavourites() throws Exception {
        LoggedIn.user("13800000001");
        Activity search = open("mamp://searchjob");
        TaoMarketTest.waitForTexts(search.findViewById(R.id.rv_job), R.id.tv_job_name);
        Activity screen = TaoMarketTest.tapRow(search.findViewById(R.id.rv_job), R.id.tv_job_name, "Data analyst");
        // The detail loads after the tap, so its name is awaited before the other fields are read
        // without waiting.
        assertEquals("Data analyst", TaoMarketTest.waitForText(screen, R.id.tv_job_name, "Data analyst"));
        assertEquals("Harbour Bank", text(screen, R.id.tv_company_name));
        assertEquals("5天/周", text(screen, R.id.tv_work_time));
        AppRunner.await(() -> logo(screen.getWindow().getDecorView()) instanceof BitmapDrawable);
        // icon() compares the resource the drawable was created from, so the two heart icons are
        // told apart by resource id, not by pixels.
        assertEquals(R.drawable.icon_unfavorite, icon(screen));

        AppRunner.tap(screen.findViewById(R.id.rl_favorite));
        // Polls until the icon swaps; the loop itself asserts nothing, and the reopened screen
        // below checks that the state held.
        long end = System.currentTimeMillis() + 10000;
        while (icon(screen) != R.drawable.icon_favorite && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        // opened again by its link, the job comes back from the server favourited, and "my favourite jobs" lists it
        Activity again = open("mamp://job/j2");
        TaoMarketTest.waitForText(again, R.id.tv_job_name, "Data analyst");
        assertEquals(R.drawable.icon_favorite, icon(again));
        // Index 1 is the favourites tab, as the titles recordTab checks show.
        assertEquals(Arrays.asList("Data analyst"), recordTab(1));
    }

    @Test
    public void resumeDeliveredFromTheJobDetailStaysDelivered() throws Exception {
        LoggedIn.user("13800000001");
        // j3 is the backend developer job, which the delivery record below confirms.
        Activity screen = open("mamp://job/j3");
        assertEquals("投递简历", TaoMarketTest.waitForText(screen, R.id.tv_deliver, "投递简历"));

        AppRunner.tap(screen.findViewById(R.id.rl_deliver));
        // In the confirm dialog the complete_resume button is the confirming action.
        Dialog confirm = awaitDialog();
        assertEquals("确定把简历投递给这个职位吗？", ViewTexts.of(confirm.getWindow().getDecorView()).get(0));
        AppRunner.tap(confirm.findViewById(R.id.complete_resume));
        assertEquals("已投递", TaoMarketTest.waitForText(screen, R.id.tv_deliver, "已投递"));

        Activity again = open("mamp://job/j3");
        assertEquals("已投递", TaoMarketTest.waitForText(again, R.id.tv_deliver, "已投递"));
        // Only the first row of the deliveries tab is checked, so other delivered jobs may follow
        // it.
        assertEquals("Backend developer", recordTab(0).get(0));
    }

    @Test
    public void deliveringWithoutAResumeLeadsToWritingOne() throws Exception {
        // This user has no resume, so delivering asks for one instead of confirming.
        LoggedIn.user("13800000002");
        Activity screen = open("mamp://job/j1");
        TaoMarketTest.waitForText(screen, R.id.tv_deliver, "投递简历");

        AppRunner.tap(screen.findViewById(R.id.rl_deliver));
        Dialog ask = awaitDialog();
        assertEquals("投递前请先填写简历", ViewTexts.of(ask.getWindow().getDecorView()).get(0));
        AppRunner.tap(ask.findViewById(R.id.complete_resume));
        // The dialog's button opens the resume container instead of delivering, so the deliver
        // label keeps its first text.
        assertEquals(ResumeContainerActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("投递简历", text(screen, R.id.tv_deliver));
    }

    @Test
    public void incompleteResumeOpensFromTheJobAndIsCompletedThere() throws Exception {
        // Cleo's resume has its basic info but no education yet (her mobile as the server has it now)
        TaoMarketTest.logIn(CampusServer.data().user("u2001").get("mobile").getAsString());
        // Same job as the favourite test. The logged-in user's incomplete resume changes the
        // dialog's wording.
        Activity job = open("mamp://job/j2");
        TaoMarketTest.waitForText(job, R.id.tv_deliver, "投递简历");
        AppRunner.tap(job.findViewById(R.id.rl_deliver));
        Dialog ask = awaitDialog();
        assertEquals("简历还不完整，完善后再投递吧", ViewTexts.of(ask.getWindow().getDecorView()).get(0));
        AppRunner.tap(ask.findViewById(R.id.complete_resume));

        // The dialog's button starts the resume screen as a plain activity, so it is taken from
        // the application's started intents.
        Activity resume = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the name shows at once from the profile, the rest when the resume comes
        assertEquals("上海市", TaoMarketTest.waitForText(resume, R.id.tv_jbxx_juzhu, "上海市"));
        // Read without waiting: the wait for the residence city above already covers fields that
        // arrive with the resume.
        assertEquals("Cleo Student", text(resume, R.id.tv_jbxx_name));
        assertEquals("女", text(resume, R.id.tv_jbxx_sex));
        assertEquals("宁波市", text(resume, R.id.tv_jbxx_huji));
        assertEquals("cleo@lake.example", text(resume, R.id.tv_jbxx_mail));

        // the basic info editor opens filled from the server; a new e-mail is saved
        AppRunner.tap(resume.findViewById(R.id.iv_jbxx_edit));
        // The basic info editor is started for a result, which is handed back by hand once it
        // finishes.
        ShadowActivity.IntentForResult editIntent = shadowOf(resume).getNextStartedActivityForResult();
        Activity edit = AppRunner.start(editIntent.intent);
        TaoMarketTest.waitForText(edit, R.id.et_email, "cleo@lake.example");
        ((EditText) edit.findViewById(R.id.et_email)).setText("cleo.student@lake.example");
        // The title bar's right view is the save action of the editor.
        AppRunner.tap(((TitleBar) edit.findViewById(R.id.title_bar)).getRightView());
        long end = System.currentTimeMillis() + 10000;
        // The editor finishes after saving, so the loop waits for that before taking its result
        // code.
        while (!edit.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A null result intent is enough: the resume screen reloads and shows the new mail.
        shadowOf(resume).receiveResult(editIntent.intent, shadowOf(edit).getResultCode(), null);
        assertEquals("cleo.student@lake.example", TaoMarketTest.waitForText(resume, R.id.tv_jbxx_mail, "cleo.student@lake.example"));
        // The fields not edited keep their values through the reload.
        assertEquals("宁波市", text(resume, R.id.tv_jbxx_huji));

        // a portrait picked from the album and cropped is uploaded; the resume opened again from the job shows it
        AppRunner.tap(resume.findViewById(R.id.rl_avatar));
        // Choosing the album starts an album screen the test never runs; the crop result is fed
        // straight into the resume screen below.
        TaoMarketTest.tapText(awaitDialog(), "从相册选择");
        // Writes an 8 by 8 PNG into the cache dir; its file URI is what the crop result carries to
        // the upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((ResumeContainerActivity) resume).onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        // The only sign of a finished upload the test reads is the toast text.
        AppRunner.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every intent started so far, so the next getNextStartedActivity gives the one the
        // job screen starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the album was started
        }
        Activity job2 = open("mamp://job/j2");
        TaoMarketTest.waitForText(job2, R.id.tv_deliver, "投递简历");
        AppRunner.tap(job2.findViewById(R.id.rl_deliver));
        AppRunner.tap(awaitDialog().findViewById(R.id.complete_resume));
        Activity resume2 = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Waits until the avatar holds a bitmap, which shows the uploaded picture is loaded back
        // on the reopened resume.
        AppRunner.await(() -> ((ImageView) resume2.findViewById(R.id.iv_avatar)).getDrawable() instanceof BitmapDrawable);
        // turned sideways, that screen is made again by the system, its resume page with it
        resume2.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate builds a new instance. The tracker's top activity must be that new object of
        // the same class, not the old one.
        Activity turned = ActivityTracker.getTopActivity();
        assertTrue(String.valueOf(turned), turned != resume2 && turned instanceof ResumeContainerActivity);
        assertEquals("Cleo Student", TaoMarketTest.waitForText(turned, R.id.tv_jbxx_name, "Cleo Student"));

        // an education: the major searched in the app's list of majors, the degree and the dates from the pickers
        AppRunner.tap(resume.findViewById(R.id.ll_jyjl_add));
        // The education editor is started for a result from the resume screen.
        ShadowActivity.IntentForResult eduIntent = shadowOf(resume).getNextStartedActivityForResult();
        Activity education = AppRunner.start(eduIntent.intent);
        // Idles half a second on the new editor before its major row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppRunner.tap(education.findViewById(R.id.ll_major));
        ShadowActivity.IntentForResult majorIntent = shadowOf(education).getNextStartedActivityForResult();
        Activity major = AppRunner.start(majorIntent.intent);
        ((EditText) major.findViewById(R.id.et_name)).setText("Fin");
        RecyclerView majors = major.findViewById(R.id.rv_name);
        // Typing Fin filters the list of majors down to one match, which is tapped and confirmed
        // with the title bar's right view.
        assertEquals(Arrays.asList("Finance"), TaoMarketTest.waitForTexts(majors, R.id.tv_name));
        AppRunner.tap(majors.getChildAt(0));
        AppRunner.tap(((TitleBar) major.findViewById(R.id.title_bar)).getRightView());
        // The chosen major goes back to the education editor, which then shows it in tv_major.
        shadowOf(education).receiveResult(majorIntent.intent, shadowOf(major).getResultCode(), shadowOf(major).getResultIntent());
        // Each row opens a picker dialog, and 确定 accepts its first choice, so the degree and both
        // dates are the pickers' first entries.
        for (int picker : new int[]{R.id.ll_education, R.id.ll_entrance_time, R.id.ll_graduate_time}) {
            AppRunner.tap(education.findViewById(picker));
            TaoMarketTest.tapText(awaitDialog(), "确定");
        }
        assertEquals("Finance", text(education, R.id.tv_major));
        AppRunner.tap(((TitleBar) education.findViewById(R.id.title_bar)).getRightView());
        // Saving finishes the editor; the method reference is polled until it does.
        AppRunner.await(education::isFinishing);
        // the editor's result, as the system hands it back to the resume screen (the major picker's
        // intent, alike to the shadow, took the editor's request code there)
        ((FragmentActivity) resume).getSupportFragmentManager().getFragments().get(0)
                .onActivityResult(ResumeFragment.REQUEST_JYJL, shadowOf(education).getResultCode(), null);
        // the first degree of the picker, by its name
        assertEquals("其他 | Lakeside College | Finance", firstRow(resume, R.id.ll_jyjl_data));

        // an award (in the more sections, expanded first): its name, rank and grade (the pickers' first) and date, shown by its detail
        AppRunner.tap(resume.findViewById(R.id.ll_expand_more));
        // The award section is among the more sections, so ll_expand_more must be tapped before
        // its add row can be reached.
        AppRunner.tap(resume.findViewById(R.id.ll_xnjl_add));
        ShadowActivity.IntentForResult awardIntent = shadowOf(resume).getNextStartedActivityForResult();
        Activity award = AppRunner.start(awardIntent.intent);
        ((EditText) award.findViewById(R.id.et_name)).setText("Maths contest");
        // One picker gives the rank and grade, the other the date; both take their first choice
        // with 确定.
        for (int picker : new int[]{R.id.ll_rank_grade, R.id.ll_obtain_time}) {
            AppRunner.tap(award.findViewById(picker));
            TaoMarketTest.tapText(awaitDialog(), "确定");
        }
        AppRunner.tap(((TitleBar) award.findViewById(R.id.title_bar)).getRightView());
        AppRunner.await(award::isFinishing);
        // Unlike the education, the award's result goes back through the ordinary receiveResult
        // path.
        shadowOf(resume).receiveResult(awardIntent.intent, shadowOf(award).getResultCode(), null);
        // The row joins the award's name with its rank and grade, which show as 未知未知 for the
        // pickers' first choices.
        assertEquals("Maths contest | 未知未知", firstRow(resume, R.id.ll_xnjl_data));

        // now complete, the resume goes to the job
        Activity again = open("mamp://job/j2");
        TaoMarketTest.waitForText(again, R.id.tv_deliver, "投递简历");
        AppRunner.tap(again.findViewById(R.id.rl_deliver));
        // With an education and an award added, the dialog is the delivery confirmation instead of
        // the incomplete-resume prompt.
        assertEquals("确定把简历投递给这个职位吗？", ViewTexts.of(awaitDialog().getWindow().getDecorView()).get(0));
    }

    /** The text of the first row of a section of the resume, once it shows one. */
    private static String firstRow(Activity resume, int rowsId) throws InterruptedException {
        // rowsId names a section's container, whose children are its rows; each row shows its
        // summary in tv_value.
        ViewGroup rows = resume.findViewById(rowsId);
        // A section fills its rows after the server answers, so this waits for a first child
        // before reading it.
        AppRunner.await(() -> rows.getChildCount() > 0);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void companyOfAJobShowsItsPageJobsAndMap() throws Exception {
        LoggedIn.user("13800000001");
        Activity job = open("mamp://job/j1");
        // The company block fills with the detail, so its name is awaited before the job count is
        // read.
        TaoMarketTest.waitForText(job, R.id.tv_company_name, "Lakeside Software");
        // The detail and the company page word the count differently; both must give 2.
        assertEquals("正在发布的职位2个", text(job, R.id.tv_job_num));
        AppRunner.tap(job.findViewById(R.id.ll_company));
        // The company page starts as a plain activity, so it is the next intent the application
        // recorded.
        Activity company = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Lakeside Software", TaoMarketTest.waitForText(company, R.id.tv_company_name, "Lakeside Software"));
        assertEquals("12 Shore Road, Harbour District, Lakeside", text(company, R.id.tv_address));
        assertEquals("发布中的职位2个", text(company, R.id.tv_job_num));
        assertEquals(Arrays.asList("Android developer intern", "Backend developer"),
                TaoMarketTest.waitForTexts(company.findViewById(R.id.rv_job), R.id.tv_job_name));

        AppRunner.tap(company.findViewById(R.id.ll_map_address));
        Activity map = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LocationMapActivity.class, map.getClass());
        // its marker at the company's address, the kept place Shore Road 12 of Lakeside
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        // The marker appears once the map has the company's place, so this waits for a first
        // overlay.
        AppRunner.await(() -> !baiduMap.getOverlays().isEmpty());
        LatLng marker = ((Marker) baiduMap.getOverlays().get(0)).getPosition();
        // The 1e-9 tolerance leaves room for floating-point error only, so the marker must sit on
        // the stored coordinates.
        assertEquals(31.2300, marker.latitude, 1e-9);
        assertEquals(121.4700, marker.longitude, 1e-9);
    }

    /** Idles until a dialog shows; gives it. */
    static Dialog awaitDialog() throws InterruptedException {
        // Polls in 50 ms looper slices with 20 ms sleeps until the latest dialog exists and is
        // showing. The sleeps give other threads, such as server replies, time to post back to the
        // main thread.
        long end = System.currentTimeMillis() + 10000;
        while ((ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull("no dialog", ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    /** The job records screen (opened by its link, mamp://openActivity) on one of its tabs; the job names it lists. */
    private static List<String> recordTab(int tab) throws Exception {
        // The fragment's class name goes in the link's android parameter, and the screen opened
        // hosts that fragment.
        Activity records = open("mamp://openActivity?android=" + RecordFragment.class.getName());
        SlidingTabLayout tabs = records.findViewById(R.id.tab_layout);
        // Checks the tab order first, since callers pass 0 for deliveries and 1 for favourites.
        assertEquals(Arrays.asList("投递记录", "收藏记录"), Arrays.asList(tabs.getTitleView(0).getText().toString(), tabs.getTitleView(1).getText().toString()));
        View tabView = tabs.getTitleView(tab);
        // The title view has no click listener itself; walking up its parents finds the tab view
        // that takes the tap.
        while (!tabView.hasOnClickListeners()) {
            tabView = (View) tabView.getParent();
        }
        AppRunner.tap(tabView);
        ViewPager pager = records.findViewById(R.id.view_pager);
        // The tap switches the pager at once, so the current item is checked without waiting.
        assertEquals(tab, pager.getCurrentItem());
        // Reads the page at the tab's index among the pager's children, then waits for its job
        // names.
        return TaoMarketTest.waitForTexts(((ViewGroup) pager.getChildAt(tab)).findViewById(R.id.rv_job), R.id.tv_job_name);
    }

    static Activity open(String url) throws Exception {
        // The router starts the screen with the application as context. The recorded intent is
        // then started through AppRunner to get a live activity.
        UrlRouter.handleMampUrl(RuntimeEnvironment.getApplication(), url);
        return AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types the keyword into the search box and presses the keyboard's search key. */
    private static void searchFor(Activity search, String keyword) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(keyword);
        // The search key is what sends the query. setText alone leaves the last searched words in
        // force, as the next-page test relies on.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Idles until the list's job names are the expected ones; gives them. */
    private static List<String> waitForRows(View list, List<String> expected) throws InterruptedException {
        // Returns the names read after the loop, so on timeout the caller's assertion shows what
        // the list really held.
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(ViewTexts.of(list, R.id.tv_job_name)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return ViewTexts.of(list, R.id.tv_job_name);
    }

    /**
     * Works on a single row or a whole screen, since findViewById searches all of the view's
     * descendants.
     */
    private static Drawable logo(View view) {
        return ((ImageView) view.findViewById(R.id.iv_company_logo)).getDrawable();
    }

    private static int icon(Activity screen) {
        // The resource the drawable was loaded from, compared by callers with icon_favorite and
        // icon_unfavorite.
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_favorite)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity screen, int id) {
        // Reads the current text without waiting. Where a field loads late, callers first wait on
        // another field of the same screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

}
