package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;

import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the replacement server, runs the launcher with the
 * manifest's Application, lets the boot route on and prints the screen it reaches.
 * Its name keeps it out of the test suite; it runs only when named with -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        CampusServer.start();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next;
        while ((next = AppRunner.awaitStartedActivity(10000)) != null) {
            screen = AppRunner.start(next);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppRunner.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
