package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.activity.FreshDetailActivity;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.user.collect.CollectContract;
import com.belnevia.solrifen.user.collect.MyCollectActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.FreshCollectPresenter;

import static org.junit.Assert.assertTrue;

/** A post collected through the app's collect call (v3/collect) is listed under my collection (我的收藏 on the Me tab), posts with pictures with their pictures; a post there opens its detail page. */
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
    public void collectedPostIsListedInMyCollectionAndOpensItsDetail() throws Exception {
        LoggedIn.user("13800000001");
        MyProfile.fetchAndStore();
        // what the post's "收藏" action does (FreshDetailActivity)
        final AtomicReference<Integer> collected = new AtomicReference<>();
        new FreshCollectPresenter(new Screen() {
            @Override
            public void showCollect(int position) {
                collected.set(position);
            }
        }).getCollect(0, "f2", "DO");
        LoggedIn.await(collected);

        // 我的收藏 on the Me tab
        MyCollectActivity page = (MyCollectActivity) MeScreens.tap(MeScreens.meTab(), R.id.rl_my_collect);
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.container);
        View list = fragment.getView().findViewById(R.id.rv_list);
        AppRunner.await(() -> ViewTexts.of(list).contains("Office hours moved to Thursday."));
        List<String> texts = ViewTexts.of(list);
        assertTrue(texts.toString(), texts.contains("Ben Teacher"));
        // with the time under the name
        assertTrue(((TextView) AppRunner.rowOf(list, "Office hours moved to Thursday.").findViewById(R.id.collect_time)).length() > 0);
        // the posts with one and four pictures she collected before: the author's avatar and the pictures
        AppRunner.await(() -> AppRunner.pictures(list, "The new lab bench is ready.") == 1 + 1
                && AppRunner.pictures(list, "Posters from the science fair.") == 1 + 4);

        // a post opens its detail page
        ViewTexts.ownSize(list);
        AppRunner.tap(AppRunner.rowOf(list, "The new lab bench is ready."));
        Activity detail = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        assertTrue(detail.toString(), detail instanceof FreshDetailActivity);
        AppRunner.await(() -> AppRunner.texts(detail).contains("The new lab bench is ready."));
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
