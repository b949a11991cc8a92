package com.belnevia.solrifen;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.user.collect.CollectContract;
import com.belnevia.solrifen.user.collect.MyCollectActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CollectPresenter2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 33: a post collected through the app's collect call (v3/collect) is listed under my collection. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void collectedPostIsListedInMyCollection() throws Exception {
        LoggedIn.user("13800000001");
        MyProfile.fetchAndStore();
        // what the post's "收藏" action does (FreshDetailActivity)
        final AtomicReference<Integer> collected = new AtomicReference<>();
        new CollectPresenter2(new Screen() {
            @Override
            public void showCollect(int position) {
                collected.set(position);
            }
        }).getCollect(0, "f2", "DO");
        LoggedIn.await(collected);

        MyCollectActivity page = (MyCollectActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class));
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.container);
        View list = fragment.getView().findViewById(R.id.rv_list);
        long end = System.currentTimeMillis() + 10000;
        while (!ViewTexts.of(list).contains("Office hours moved to Thursday.") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        List<String> texts = ViewTexts.of(list);
        assertTrue(texts.toString(), texts.contains("Office hours moved to Thursday."));
        assertTrue(texts.toString(), texts.contains("Ben Teacher"));
    }

    /** The collect call's screen, as far as this test looks at it. */
    private abstract static class Screen implements CollectContract.View {
        @Override
        public void showCollectList(List<FreshCollectVo> list) {
        }

        @Override
        public void toast(String msg) {
        }

        @Override
        public void toast(int resId) {
        }

        @Override
        public void alertSuccess(String msg) {
        }

        @Override
        public void alertSuccess(int resId) {
        }

        @Override
        public void alertWarn(String msg) {
        }

        @Override
        public void alertWarn(int resId) {
        }
    }
}
