package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's tests go as the user does: home screen, the Me tab, then taps that open screens. */
final class MeScreens {

    private MeScreens() {
    }

    /** The home screen with its Me tab shown (the logged-in user's profile stored first). */
    static HomeActivity meTab() throws Exception {
        MyProfile.fetchAndStore();
        HomeActivity home = (HomeActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps the view with the id on the screen and starts the screen that the tap opens. */
    static Activity tap(Activity screen, int id) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(id).performClick();
        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("the tap opened no screen", next);
        return AppRunner.start(next);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 10000);
    }

    /** Runs the app until done or the time is up. */
    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
