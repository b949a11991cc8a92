package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.user.homepage.HomePageJumpActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's tests go as the user does: home screen, the Me tab, then taps that open screens. */
final class MeScreens {

    private MeScreens() {
    }

    /** The home screen with its Me tab shown and filled (the logged-in user's profile stored first). */
    static HomeActivity meTab() throws Exception {
        MyProfile.fetchAndStore();
        HomeActivity home = (HomeActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppRunner.tap(((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = home.findViewById(R.id.tv_nike);
        AppRunner.waitFor(() -> name.getText().length() > 0);
        return home;
    }

    /** Taps the view with the id on the screen and starts the screen that the tap opens. */
    static Activity tap(Activity screen, int id) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppRunner.tap(screen.findViewById(id));
        return started();
    }

    /** Starts the screen that the app asked for last. */
    static Activity started() throws Exception {
        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("the tap opened no screen", next);
        return AppRunner.start(next);
    }

    /** The user of the mobile number follows (DO) or unfollows (UNDO) a user, as the user page does (v3/user/focus). */
    static void focus(String mobile, String userId, String toggle) throws InterruptedException {
        LoggedIn.user(mobile);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("toggle", toggle);
        final AtomicReference<Object> done = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.focus(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                done.set(o);
            }
        });
        LoggedIn.await(done);
        LoggedIn.clear();
    }

    /** Clicks the text view showing the text under root (a sheet's item, a dialog's button). */
    static void clickText(View root, String text) {
        View found = AppRunner.findText(root, text);
        assertNotNull("no " + text + " on the screen", found);
        AppRunner.tap(found);
    }

    /** The Me tab's school accounts I manage (我的院校), the account's row, the page it routes to (HomePageJumpActivity). */
    static Activity mySchoolAccount(Activity home, String account) throws Exception {
        View row = home.findViewById(R.id.re_my_school);
        AppRunner.await(() -> row.getVisibility() == View.VISIBLE);
        RecyclerView list = tap(home, R.id.re_my_school).findViewById(R.id.school_list);
        AppRunner.await(() -> ViewTexts.of(list).contains(account));
        AppRunner.tap(AppRunner.rowOf(list, account));
        Activity jump = started();
        assertTrue(String.valueOf(jump), jump instanceof HomePageJumpActivity);
        return started();
    }

    /** The circle tab's media icon, the school's accounts, the account's row, the page it routes to (HomePageJumpActivity). */
    static Activity schoolAccountFromTheCircle(Activity home, String account) throws Exception {
        RecyclerView list = schoolAccounts(home).findViewById(R.id.rv_user);
        AppRunner.await(() -> ViewTexts.of(list).contains(account));
        AppRunner.tap(AppRunner.rowOf(list, account));
        Activity jump = started();
        assertTrue(String.valueOf(jump), jump instanceof HomePageJumpActivity);
        return started();
    }

    /** The circle tab's media icon: the school's accounts (SchoolFragment). */
    static Activity schoolAccounts(Activity home) throws Exception {
        AppRunner.tap(((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        return tap(home, R.id.img_media);
    }
}
