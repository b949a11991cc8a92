package com.belnevia.solrifen;

import android.app.Activity;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import unnamed.UrlRouter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: a news article opened by its mamp://consult link shows its page; a like is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class ConsultDetailTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aLikedArticleShowsItsLikeWhenOpenedAgain() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = AppRunner.startHome();
        Activity article = open(home);
        TextView likes = article.findViewById(R.id.consult_bottom_love_num);
        AppRunner.await(() -> "0".contentEquals(likes.getText()));

        article.findViewById(R.id.relative_consult_love).performClick();
        AppRunner.await(() -> "1人喜欢".contentEquals(((TextView) article.findViewById(R.id.consult_love)).getText()));

        Activity again = open(home);
        AppRunner.await(() -> "1人喜欢".contentEquals(((TextView) again.findViewById(R.id.consult_love)).getText()));
        assertTrue("1".contentEquals(((TextView) again.findViewById(R.id.consult_bottom_love_num)).getText()));
    }

    private static Activity open(Activity home) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        UrlRouter.handleMampUrl(home, "mamp://consult?consultId=n1");
        return AppRunner.start(AppRunner.awaitStartedActivity(10000));
    }

}
