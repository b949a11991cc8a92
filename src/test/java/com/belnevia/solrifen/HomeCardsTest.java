package com.belnevia.solrifen;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's timetable and course cards, the start-page ad and the home pop-up. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    /** Stores the school's info as the start does before it opens home (getTenantInfo, saveTenantInfo). */
    static void storeSchool(String tenantId) throws InterruptedException {
        final AtomicReference<List<TenantInfo>> tenant = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTenantInfo(tenantId), new ApiObserver<List<TenantInfo>>() {
            @Override
            public void onNextDo(List<TenantInfo> list) {
                tenant.set(list);
            }
        });
        LoggedIn.await(tenant);
        SystemManager.saveTenantInfo(tenant.get().get(0));
    }

    /** The home feed's texts once they contain text. */
    static List<String> awaitFeed(HomeActivity home, String text) throws InterruptedException {
        RecyclerView feed = home.findViewById(R.id.rv_list);
        long end = System.currentTimeMillis() + 20000; // the feed waits for all its sources at once
        List<String> texts = ViewTexts.of(feed);
        while (!texts.contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            texts = ViewTexts.of(feed);
        }
        assertTrue(texts.toString(), texts.contains(text));
        return texts;
    }

    @Test
    public void homeShowsTodaysLessonsOfTheStudentsClassAndTheCourseCard() throws Exception {
        LoggedIn.user("13800000001");
        MyProfile.fetchAndStore();
        HomeActivity home = (HomeActivity) AppRunner.startHome();
        // the class CS 2021-1 has two lessons every day; the card shows those not over yet, then tomorrow's
        List<String> texts = awaitFeed(home, "今天共2门课程");
        assertTrue(texts.toString(), texts.contains("Calculus") || texts.contains("English Reading"));
        assertTrue(texts.toString(), !texts.contains("Circuits"));
        // a lesson opens its page in the school's timetable
        View lesson = AppRunner.findText(home.findViewById(R.id.rv_list), texts.contains("Calculus") ? "Calculus" : "English Reading");
        while (!lesson.hasOnClickListeners()) {
            lesson = (View) lesson.getParent();
        }
        AppRunner.tap(lesson);
        Intent detail = AppRunner.awaitStartedActivity(5000);
        assertEquals(BrowsePageActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").matches(".*/apps/timetable#/detail/[12]"));
        // a page the server serves (the web view loads nothing under Robolectric)
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(detail.getStringExtra("url")).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<title>timetable</title>"));
        }
        // the school's course card among the feed's cards
        texts = awaitFeed(home, "Online courses");
        assertTrue(texts.toString(), texts.contains("Python for everyone"));
    }

    @Test
    public void homeShowsTheStartAdAndThePopUp() throws Exception {
        LoggedIn.user("13800000001");
        storeSchool("sch_north");
        // animation frames only as the test's clock moves, as on a device (the ad fades after 3 s)
        ShadowChoreographer.setPaused(true);
        HomeActivity home = (HomeActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View ad = home.findViewById(R.id.iv_home_ad);
        long end = System.currentTimeMillis() + 10000;
        while ((ad.getVisibility() != View.VISIBLE || ad.getHeight() == 0) && System.currentTimeMillis() < end) { // shown, then laid out in a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // the school's ad: a tap opens its page and closes it
        assertEquals(View.VISIBLE, ad.getVisibility());
        AppRunner.tap(ad);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowsePageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/apps/openday"));
        assertEquals(View.GONE, ad.getVisibility());

        // the school's pop-up with its button
        while (popup(home) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        DialogFragment dialog = popup(home);
        assertNotNull(dialog);
        Button button = dialog.getView().findViewById(R.id.clickBtn);
        assertEquals("See the new library", button.getText().toString());
        // its ✕, laid out in the next frame, closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppRunner.tap(dialog.getView().findViewById(R.id.close_ll));
        AppRunner.await(() -> popup(home) == null);
    }

    private static DialogFragment popup(HomeActivity home) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("home_model_view");
    }
}
