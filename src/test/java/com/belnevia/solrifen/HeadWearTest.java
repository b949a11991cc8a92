package com.belnevia.solrifen;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The head-wear mall; buying spends the user's coins on the server, too few coins are refused, and a bought one is worn. */
@RunWith(RobolectricTestRunner.class)
public class HeadWearTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void buyingAHeadWearSpendsCoinsAndTooFewAreRefused() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = MeScreens.meTab();
        Activity mall = MeScreens.tap(home, R.id.rl_avatar_mall);
        RecyclerView grid = mall.findViewById(R.id.head_wear_recycler);
        idleUntil(() -> ViewTexts.of(grid).contains("Graduation cap"));
        // each head wear with its picture
        idleUntil(() -> AppRunner.pictures(grid, "Crown") == 1);
        int coins = CampusServer.data().coinsOf("u1001");

        buy(mall, grid, "Crown");
        idleUntil(() -> CampusServer.data().coinsOf("u1001") == coins - 20);
        idleUntil(() -> ViewTexts.of(grid).contains("已拥有"));

        // what is left is less than the cap's 15 coins
        buy(mall, grid, "Graduation cap");
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertEquals(coins - 20, CampusServer.data().coinsOf("u1001"));

        // the crown worn is kept with the user, and shows as worn when the mall is opened again
        AppRunner.tap(AppRunner.rowOf(grid, "Crown"));
        idle();
        // a bought one offers 佩戴 alone, no 兑换 lying over it
        assertFalse(mall.findViewById(R.id.head_wear_exchange).isShown());
        AppRunner.tap(mall.findViewById(R.id.relative_swear).findViewById(R.id.head_wear_swear));
        idleUntil(() -> CampusServer.data().user("u1001").has("topknotId"));
        assertEquals("tk_crown", CampusServer.data().user("u1001").get("topknotId").getAsString());
        // the Me tab under the mall shows it over my picture
        idleUntil(() -> home.findViewById(R.id.head_swear).getVisibility() == View.VISIBLE);
        UrlRouter.openHeadWear(home);
        RecyclerView again = AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.head_wear_recycler);
        idleUntil(() -> ViewTexts.of(again).contains("Crown"));
        assertEquals(View.VISIBLE, AppRunner.rowOf(again, "Crown").findViewById(R.id.head_wear_swear).getVisibility());
        assertEquals(View.GONE, AppRunner.rowOf(again, "Graduation cap").findViewById(R.id.head_wear_swear).getVisibility());
        // and on my home page, over my picture
        UrlRouter.openUserMainPage("u1001");
        Activity page = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        idleUntil(() -> AppRunner.texts(page).contains("Ada Student"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_head_wear).getVisibility());
    }

    /** Taps the head wear, then 兑换 and the dialog's 确定. */
    private static void buy(Activity mall, RecyclerView grid, String name) throws InterruptedException {
        AppRunner.tap(AppRunner.rowOf(grid, name));
        idle();
        AppRunner.tap(mall.findViewById(R.id.head_wear_exchange));
        idle();
        AppRunner.tap(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
