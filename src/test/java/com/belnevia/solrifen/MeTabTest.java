/*
 * Checks that the Me tab shows the logged-in user's name and the number of users they follow, as
 * the server gives them. The test logs in, stores the profile and takes its name, follows one
 * user, then opens the home screen on its Me tab and waits for the count. The follow is undone in
 * a finally block, so the server's follow list returns to what it was. The local focus sends its
 * request as whoever is logged in; it does not log in or out itself.
 */
package com.belnevia.solrifen;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab of the home screen (MeFragment, MeHolder) shows my name and my counts from the server. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void meTabShowsMyNameAndHowManyIFollow() throws Exception {
        LoggedIn.user("13800000003");
        // The expected name is taken from the fetched profile, so the tab is compared with the
        // server's data.
        String name = MyProfile.fetchAndStore().name;
        // The test expects the count to read "1" after this one follow.
        focus("u1002", "DO");
        try {
            showMeTab(name);
        } finally {
            // The unfollow runs even when the check on the tab fails.
            focus("u1002", "UNDO");
        }
    }

    private static void showMeTab(String name) throws Exception {
        HomeActivity home = (HomeActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Child 3 of the tab bar is the Me tab; idling the main looper lets the tab switch run
        // before its views are looked up.
        AppRunner.tap(((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        TextView nick = home.findViewById(R.id.tv_nike);
        TextView follow = home.findViewById(R.id.tv_follow);
        // Waiting for "1" itself, not just any text, keeps an unfilled count from failing the
        // asserts below.
        AppRunner.waitFor(() -> "1".contentEquals(follow.getText()));
        assertEquals(name, nick.getText().toString());
        assertEquals("1", follow.getText().toString());
    }

    /** Follows or unfollows a user as the user page does (v3/user/focus). */
    static void focus(String userId, String toggle) throws InterruptedException {
        // The body the user page sends: the target userId and a toggle of DO or UNDO.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("toggle", toggle);
        // done is set only in onNextDo; LoggedIn.await blocks until then, so the caller goes on
        // only after the server has answered.
        final AtomicReference<Object> done = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.focus(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                done.set(o);
            }
        });
        LoggedIn.await(done);
    }

}
