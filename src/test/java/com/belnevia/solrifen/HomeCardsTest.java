package com.belnevia.solrifen;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 and 19: the home tab's timetable and course cards, the start-page ad and the home pop-up. */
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
        long end = System.currentTimeMillis() + 10000;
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
        storeSchool("sch_north");
        HomeActivity home = (HomeActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // the class CS 2021-1 has two lessons every day; the card shows those not over yet, then tomorrow's
        List<String> texts = awaitFeed(home, "今天共2门课程");
        assertTrue(texts.toString(), texts.contains("Calculus") || texts.contains("English Reading"));
        assertTrue(texts.toString(), !texts.contains("Circuits"));
        // the school's course card among the feed's cards
        texts = awaitFeed(home, "Online courses");
        assertTrue(texts.toString(), texts.contains("Python for everyone"));
    }
}
