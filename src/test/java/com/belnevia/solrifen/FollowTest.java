package com.belnevia.solrifen;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.activity.FocusActivity;
import com.belnevia.solrifen.user.homepage.HomePageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 36: following a user from the user's page (v3/user/focus); the following list shows the user. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void followingFromTheUserPageAddsHerToMyFollowingList() throws Exception {
        LoggedIn.user("13800000001");
        MyProfile.fetchAndStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("user_id", "u2001");
        HomePageActivity page = (HomePageActivity) AppRunner.start(intent);
        TextView focus = page.findViewById(R.id.home_page_focus);
        AppRunner.waitFor(() -> "关注".contentEquals(focus.getText()));
        assertEquals("关注", focus.getText().toString());

        AppRunner.tap(page.findViewById(R.id.ll_page_focus));
        AppRunner.waitFor(() -> "已关注".contentEquals(focus.getText()));
        assertEquals("已关注", focus.getText().toString());

        Intent list = new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class).putExtra("userId", "u1001");
        FocusActivity following = (FocusActivity) AppRunner.start(list);
        View rows = following.findViewById(R.id.rv_list);
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains("Cleo Student"));
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains("Cleo Student"));
    }

}
