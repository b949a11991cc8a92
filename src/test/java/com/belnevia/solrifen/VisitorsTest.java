package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.visitor.VisitorFragment;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.homepage.HomePageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertTrue;

/** Job 37: whoever opened my page (v3/user/visit) is listed in my visitors (VisitorFragment, v3/user/visitList). */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aUserWhoOpenedMyPageIsListedInMyVisitors() throws Exception {
        LoggedIn.user("13800000001");
        MyProfile.fetchAndStore();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("user_id", "u2001");
        AppRunner.start(page);
        AppRunner.waitFor(() -> !CampusServer.data().visitorsOf("u2001").isEmpty());
        LoggedIn.clear();

        LoggedIn.user("13800000003");
        MyProfile.fetchAndStore();
        Activity screen = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), VisitorFragment.class)
                .putExtra("userId", "u2001"));
        View rows = screen.findViewById(R.id.rv_user);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Ada Student"));
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains("Ada Student"));
    }

}
